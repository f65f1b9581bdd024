/*
 * Landing screen offering start, rate, share and my-creation actions in two button sets, one for
 * online and one for offline. onCreate initializes the ad helpers and binds the views, and adds a
 * banner only if the device is online at that moment. onResume checks connectivity again on every
 * return and shows the matching set. Sharing writes a bundled icon as a JPEG to a fixed external
 * file and offers it together with a store link. Back opens the exit page instead of leaving.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdManager;
import unnamed.BannerAdHelper;
import unnamed.ConnectivityChecker;

public class Activity_Start_Page extends Activity {

    RelativeLayout mainLayout;
    LinearLayout onnetButtonsLayout, offnetButtonsLayout, recyclerLayout, adView;
    Button startOnnetButton, rateOnnetButton, startOffnetButton, rateOffnetButton, shareOffnetButton, myCreationOnnetButton, myCreationOffnetButton;
    boolean adLoaded = false;
    AdManager adHelper = new AdManager();
    BannerAdHelper bannerHelper = new BannerAdHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper.initStartApp(this);
        setContentView(R.layout.activity_start_page);
        bannerHelper.initialize(this,"PF");
        bindViews();

        // Checked only once here. A later change in connectivity switches the button sets in
        // onResume but never adds or removes the banner.
        if (ConnectivityChecker.getInstance(this).isOnline()) {
            recyclerLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
            adView = bannerHelper.createBannerLayout(this);
            recyclerLayout.addView(adView);
        }
        clickEvents();
    }

    public void bindViews() {
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        onnetButtonsLayout = (LinearLayout) findViewById(R.id.onnet_buttons_layout);
        offnetButtonsLayout = (LinearLayout) findViewById(R.id.offnet_buttons_layout);
        startOnnetButton = (Button) findViewById(R.id.start_button_onnet);
        rateOnnetButton = (Button) findViewById(R.id.rateme_button_onnet);
        startOffnetButton = (Button) findViewById(R.id.start_button_offnet);
        rateOffnetButton = (Button) findViewById(R.id.rateme_button_offnet);
        shareOffnetButton = (Button) findViewById(R.id.share_button_offnet);
        myCreationOffnetButton = (Button) findViewById(R.id.myCreation_button_offnet);
        myCreationOnnetButton = (Button) findViewById(R.id.myCreation_button_onnet);
    }

    private void clickEvents() {
        startOnnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP with SINGLE_TOP brings an existing About page forward instead of
                // stacking a second one.
                Intent intent = new Intent(getApplicationContext(), Activity_About_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Only the online start path calls showStartAppAd; the offline start button just
                // navigates.
                adHelper.showStartAppAd(Activity_Start_Page.this);
            }
        });

        rateOnnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.rateApp(Activity_Start_Page.this);
            }
        });

        startOffnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_About_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });


        rateOffnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adHelper.rateApp(Activity_Start_Page.this);
            }
        });

        shareOffnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });


        myCreationOnnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_My_Photo_collage_Creation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });

        myCreationOffnetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_My_Photo_collage_Creation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen. Each branch sets both layouts, so exactly one
        // button set is visible.
        if (ConnectivityChecker.getInstance(this).isOnline()) {
            offnetButtonsLayout.setVisibility(View.GONE);
            onnetButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            offnetButtonsLayout.setVisibility(View.VISIBLE);
            onnetButtonsLayout.setVisibility(View.GONE);
        }
    }

    public void shareImage() {
        // Shares a bundled image resource, not anything the user made.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.mobile_icon);

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/jpeg");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // The existing file is not deleted first. createNewFile then returns false, and
        // FileOutputStream overwrites the file's contents anyway.
        File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");

        try {
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_LONG).show();
            return;
        }


        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temporary_file.jpg"));

        share.putExtra(Intent.EXTRA_TITLE, "Family Tree Photo Frame");
        share.putExtra(Intent.EXTRA_SUBJECT, "Family Tree Photo Frame");
        // The text combines the app title with a store link built from this app's own package
        // name.
        share.putExtra(Intent.EXTRA_TEXT, "Family Tree Photo Frame" + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

        startActivity(Intent.createChooser(share, "Send your image"));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this screen directly. It always opens
        // Exit_Page, reusing an existing one through CLEAR_TOP and SINGLE_TOP.
        startActivity(new Intent(this, Exit_Page.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
