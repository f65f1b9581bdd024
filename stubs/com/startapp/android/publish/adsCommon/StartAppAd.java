// Stand-in for the StartApp SDK's ad, which is not served; it loads and shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd
{
    public StartAppAd(Context context)
    {
    }

    public static void disableSplash()
    {
    }

    public void showAd()
    {
    }

    public void loadAd()
    {
    }
}
