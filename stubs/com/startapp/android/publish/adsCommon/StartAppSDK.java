// Stand-in for the StartApp SDK's entry point, which is not served; it starts nothing.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;

public class StartAppSDK
{
    public static void init(Activity activity, String developerId, String appId, boolean returnAds)
    {
    }
}
