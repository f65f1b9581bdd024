package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

/**
 * Builds the start page's banner through AdManager's own banner code.
 */
public class BannerAdHelper
{
    AdManager adManager = new AdManager();

    String appTag;

    public void initialize(Activity activity, String appTag)
    {
        this.appTag = appTag;
    }

    /**
     * Returns a new banner layout that already holds the top banner; the caller adds it to its
     * own screen.
     */
    public LinearLayout createBannerLayout(Context context)
    {
        LinearLayout layout = adManager.createLayout(context);

        adManager.showTopBanner(context);

        Log.d(appTag, "banner layout created");

        return layout;
    }
}
