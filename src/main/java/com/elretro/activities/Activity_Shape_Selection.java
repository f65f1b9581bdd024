/*
 * Shows the collage layouts supplied by CollageAdapter in a grid and, on a tap, stores the tapped
 * grid position under the key "position" through adHelper.saveInt and opens the frame selection
 * screen. The on-screen back control opens the start page, while the system back key returns to
 * the about page.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elretro.R;

import unnamed.AdManager;
import unnamed.CollageAdapter;

public class Activity_Shape_Selection extends Activity {
	public static int selectedPosition = 0;
	GridView gridView;
	LinearLayout adLayout;
	LinearLayout adContainer;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_collage);
		
		// Back
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_Shape_Selection.this,
						Activity_Start_Page.class);
				startActivity(intent);
			}
		});

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new CollageAdapter(this));

		// Ads
		adLayout = (LinearLayout) findViewById(R.id.ad1);
		adContainer = adHelper.createLayout(this);
		adLayout.addView(adContainer);
		// The banner is shown without a connectivity check, unlike on the photo list screen.
		adHelper.showRevMobBanner(this);

		// On Click Event
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// The choice travels through this stored value rather than an intent extra, and it
				// is stored before the next screen starts.
				adHelper.saveInt(Activity_Shape_Selection.this, "position",
						position);
				Intent i = new Intent(getApplicationContext(),
						Activity_Frame_Selection.class);
				startActivity(i);

			}
		});
	}
	
	/**
	 * super finishes this screen; the about page is then brought forward, clearing any screens
	 * above it.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),
				Activity_About_Page.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}	
}
