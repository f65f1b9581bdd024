// Stand-in for the Google Mobile Ads interstitial, which is not served. It loads and shows
// nothing: a requested ad fails with "no fill" once a listener is set, as with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    static final int ERROR_CODE_NO_FILL = 3;

    String adUnitId;

    AdRequest request;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request)
    {
        this.request = request;
    }

    public void setAdListener(final AdListener listener)
    {
        if (request != null)
        {
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            });
        }
    }

    /** Shows the loaded ad: the stand-in never has one. */
    public void show()
    {
    }
}
