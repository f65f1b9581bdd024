/*
 * Shows the finished frame image taken from FrameResources and offers sharing, a rate prompt and
 * navigation onward. onCreate must bind the views in init first, then reads the rate preference.
 * Only when ConnectivityChecker reports online does it possibly show the rate dialog and add a
 * banner. Sharing snapshots the ImageView's drawing cache, writes it as a JPEG to a fixed file on
 * external storage and hands that file to a send chooser. The next, home and back actions each
 * start another screen; next also sets the static returnFlag and finishes this one.
 */
package com.elretro.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdManager;
import unnamed.BannerAdHelper;
import unnamed.ConnectivityChecker;
import unnamed.FrameResources;

public class Activity_Share extends Activity {

    ImageView finalImage;
    LinearLayout shareButton, homeButton, nextButton;
    /**
     * Static, so other classes in the package can read it after this instance is gone. It is set
     * to 1 only by the next button and never reset here.
     */
    static int returnFlag;
    AdManager adHelper = new AdManager();
    BannerAdHelper bannerHelper = new BannerAdHelper();
    SharedPreferences preferences;
    /**
     * Defaults to true, and the preference read in onCreate also falls back to true when the key
     * is absent.
     */
    boolean rateMeEnabled = true;
    /**
     * Kept as a field so the yes and no listeners built in showRateDialog can dismiss it.
     */
    Dialog rateDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_layout);
        // Must run before anything below, since the next button listener and clickEvents
        // dereference the view fields it fills.
        init();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        rateMeEnabled = preferences.getBoolean("RATEME", true);

        if (ConnectivityChecker.getInstance(this).isOnline()) {
            // The yes button stores RATEME as false through the same helper, and this is the key
            // checked here.
            if(adHelper.loadBoolean(this, "RATEME")){
                showRateDialog();
            }
            // When offline, the Ad container stays empty and no banner is requested.
            LinearLayout adView = (LinearLayout) findViewById(R.id.Ad);
            adView.addView(adHelper.createLayout(this));
            adHelper.showBottomBanner(this);
        }

        // Runs online or offline. The bitmap is a static filled by an earlier screen, and if it is
        // null the view shows no image.
        showFrameBitmap();

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnFlag = 1;

                // CLEAR_TOP with SINGLE_TOP brings an existing About page in the back stack
                // forward instead of stacking a new one, and finish() then drops this screen.
                Intent intent = new Intent(getApplicationContext(), Activity_About_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        clickEvents();
    }

    public void showRateDialog(){
        // Full-screen, no-title theme with a transparent window background, so only the custom
        // layout is visible.
        rateDialog = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
        rateDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        rateDialog.setContentView(R.layout.done_rateme_dailogbox);
        rateDialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateDialog.dismiss();
            }
        });
        rateDialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.rateApp(Activity_Share.this);
                adHelper.saveBoolean(Activity_Share.this, "RATEME", false);
                rateDialog.dismiss();
            }
        });
        // Not cancelable, so back and outside touches do nothing and the user must press yes or
        // no.
        rateDialog.setCancelable(false);
        rateDialog.show();

    }

    private void init() {
        finalImage = (ImageView) findViewById(R.id.final_suit_image);
        shareButton = (LinearLayout) findViewById(R.id.share_button);
        homeButton = (LinearLayout) findViewById(R.id.home_button);
        nextButton = (LinearLayout) findViewById(R.id.photoframe_next);
    }

    private void clickEvents() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_Shape_Selection.class);
                startActivity(intent);
            }
        });
    }

    private void showFrameBitmap() {
        finalImage.setImageBitmap(FrameResources.frameBitmap);
    }


    void shareImage() {

        finalImage.setDrawingCacheEnabled(true);
        // The drawing cache is the view as rendered at its on-screen size, not the source bitmap
        // in FrameResources.
        finalImage.buildDrawingCache(true);
        Bitmap b = finalImage.getDrawingCache();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        b.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Any earlier file with the same name is deleted first, so each share writes a new file.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
        if (f.exists())
            f.delete();


        // On IOException the stack trace is printed and nothing is shared.
        try {

            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
            return;
        }

        // The send intent is only reached after the file write succeeded. The stream extra refers
        // to the file by path.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        // Marks the started activity to be cleared from the task when the task is reset from the
        // launcher.
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));
        share.putExtra(Intent.EXTRA_TEXT, "Family Tree Photo Frame" + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

        try {
            // createChooser always shows the picker. ActivityNotFoundException is caught, so the
            // failure ends in a toast and this screen stays open.
            startActivity(Intent.createChooser(share, "Share with"));

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), " Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; the start page is then brought
        // forward, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
        super.onBackPressed();
        Intent startIntent = new Intent(getApplicationContext(), Activity_Start_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startIntent);
    }
}
