/*
 * Gathers ad display, store rating and small preference storage behind one object. createLayout
 * builds a horizontal LinearLayout and keeps it. The banner methods add their views to that
 * layout, so it must be created first and placed on screen by the caller. Each interstitial loader
 * shows its ad once loaded; if the load fails, it calls showRandomAd, which picks one of two other
 * networks' full-screen ads. All the preference helpers use one private SharedPreferences file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Random;

public class AdManager
{
    Context context;

    RevMob revMob;

    RevMobBanner revMobBanner;

    /**
     * Both banner methods assign a new AdView here, so after showing the top and bottom banners
     * this refers only to the one created last.
     */
    AdView bannerAd;

    InterstitialAd interstitialAd;

    InterstitialAd secondInterstitialAd;

    private StartAppAd startAppAd;


    String topBannerUnitId = "YOUR_BANNER_AD_UNIT_ID_1";

    String bottomBannerUnitId = "YOUR_BANNER_AD_UNIT_ID_2";

    String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_1";

    String secondInterstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID_2";



    /**
     * Created by createLayout. showTopBanner, showBottomBanner and showRevMobBanner add views to
     * it and throw a NullPointerException if createLayout has not run.
     */
    LinearLayout layout;

    public LinearLayout createLayout(Context context)
    {
        this.context = context;

        Log.d("TASG", "entered layout code");

        layout = new LinearLayout(this.context);

        LinearLayout.LayoutParams params;

        params = new LinearLayout.LayoutParams(

                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        layout.setLayoutParams(params);

        layout.setOrientation(LinearLayout.HORIZONTAL);

        return layout;
    }

    public void showTopBanner(Context context)
    {
        bannerAd = new AdView(context);

        bannerAd.setAdSize(AdSize.BANNER);

        bannerAd.setAdUnitId(topBannerUnitId);

        layout.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        // This is a default request with no targeting. The AdView is already in the layout, so it
        // shows the ad when it arrives.
        bannerAd.loadAd(adRequest);
    }

    public void showBottomBanner(Context context)
    {
        bannerAd = new AdView(context);

        bannerAd.setAdSize(AdSize.BANNER);

        bannerAd.setAdUnitId(bottomBannerUnitId);

        layout.addView(bannerAd);

        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAd.loadAd(adRequest);
    }

    // Shows the interstitial as soon as it loads; falls back to another network on failure
    public void loadInterstitial(final Activity activity)
    {
        interstitialAd = new InterstitialAd(activity);

        interstitialAd.setAdUnitId(interstitialUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // Any load error code, including no fill, leads to a random fallback shown on the
                // same activity.
                showRandomAd(activity);
            }
        });
    }

    public void loadSecondInterstitial(final Activity activity)
    {
        secondInterstitialAd = new InterstitialAd(activity);

        secondInterstitialAd.setAdUnitId(secondInterstitialUnitId);

        AdRequest adRequest = new AdRequest.Builder().build();

        secondInterstitialAd.loadAd(adRequest);

        secondInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();

                secondInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);

                showRandomAd(activity);
            }
        });
    }

    public void initStartApp(Activity activity)
    {
        StartAppSDK.init(activity, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);

        StartAppAd.disableSplash();
    }

    public void showStartAppAd(Activity activity)
    {
        startAppAd = new StartAppAd(activity);

        startAppAd.showAd(); // show the ad


        // A new StartAppAd is built on every call, so nothing loaded here carries over to the next
        // showStartAppAd.
        startAppAd.loadAd(); // load the ad
    }

    public void showRevMobBanner(Activity activity)
    {
        // RevMob.start runs on every call, here and in showRevMobFullscreen, and the object it
        // returns replaces the revMob field each time.
        revMob = RevMob.start(activity);

        revMobBanner = revMob.createBanner(activity);

        layout.addView(revMobBanner);

        revMob.showBanner(activity);
    }

    public void showRevMobFullscreen(Activity activity)
    {
        revMob = RevMob.start(activity);

        revMob.showFullscreen(activity);
    }

    public void showRandomAd(Activity activity)
    {
        // nextInt(2) yields 0 or 1 with equal odds, so each network is chosen about half the time;
        // a new Random is created per call.
        int index = new Random().nextInt(2);

        switch (index)
        {
            case 0: showStartAppAd(activity);
                break;

            case 1: showRevMobFullscreen(activity);
        }
    }

    public void rateApp(Activity activity)
    {
        // Uses ACTION_VIEW on a store details URL built from this app's package name; if no
        // installed app can handle it, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/" + "store/apps/details?id=" + activity.getApplicationContext().getPackageName())));
    }

    public void saveInt(Activity activity, String key, int value)
    {
        // saveInt, saveBoolean and loadBoolean all use this same private file, so a key names one
        // entry whatever its type; reading an int key as a boolean throws ClassCastException.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putInt(key, value);

        editor.commit();
    }

    public void saveBoolean(Activity activity, String key, Boolean value)
    {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        // The Boolean parameter is unboxed here, so passing null throws a NullPointerException.
        editor.putBoolean(key, value);

        editor.commit();
    }

    public Boolean loadBoolean(Activity activity, String key)
    {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        // A key that was never saved reads as true, so flags stored here default to on.
        return sharedPreferences.getBoolean(key, true);
    }
}
