/*
 * Shows a full-screen splash image for three seconds. A background thread then starts Exit_Page
 * followed by Activity_Start_Page, and the splash finishes itself.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.elretro.R;

public class Activity_Splash_Screen extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView splashImage = new ImageView(this);
        splashImage.setImageResource(R.drawable.splash);
        splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(splashImage);

        // Sleeping on a separate thread keeps the UI thread free to draw the splash. finish() sits
        // in finally, so the splash closes even if a start throws.
        Thread thread = new Thread() {
            public void run() {
                try {
                    sleep(3000);
                    startActivity(new Intent(getApplicationContext(), Exit_Page.class));
                    // Started last, so the start page ends up above Exit_Page in the back stack.
                    startActivity(new Intent(getApplicationContext(), Activity_Start_Page.class));
                } catch (Exception e) {
                } finally {

                    finish();
                }
            }
        };
        thread.start();
    }
}
