// Stand-in for the ad SDK's interstitial (InterstitialAd), which is not served. It loads and shows
// nothing: a requested ad fails with "no fill" once a listener is set, as with no network.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ni
{
    static final int ERROR_CODE_NO_FILL = 3;

    String adUnitId;

    nd request;

    public ni(Context context)
    {
    }

    public void a(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void a(nd request)
    {
        this.request = request;
    }

    public void a(final nb listener)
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
    public void a()
    {
    }
}
