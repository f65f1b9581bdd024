// Stand-in for the RevMob ad SDK, which is not served; it loads and shows nothing.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.banner.RevMobBanner;

public class RevMob
{
    public static RevMob start(Activity activity)
    {
        return new RevMob();
    }

    public RevMobBanner createBanner(Activity activity)
    {
        return new RevMobBanner(activity);
    }

    public void showBanner(Activity activity)
    {
    }

    public void showFullscreen(Activity activity)
    {
    }
}
