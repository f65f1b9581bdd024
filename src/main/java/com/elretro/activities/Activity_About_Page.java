/*
 * Shows an about screen with buttons to go on to shape selection, open a preview screen, return to
 * the start page, or show a privacy policy in an embedded web view. onCreate binds the views
 * through viewsInit and wires the listeners. It then makes the privacy button clickable and adds a
 * top banner only when ConnectivityChecker reports the device online. The web view's visibility is
 * the state the screen keeps: the privacy click shows it and hides the preview button and heading,
 * and onBackPressed undoes that before it lets the screen close.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elretro.R;

import unnamed.AdManager;
import unnamed.ConnectivityChecker;

public class Activity_About_Page extends Activity {
	AdManager adHelper = new AdManager();
	LinearLayout adView,adLayout;
	Button previewButton,privacyButton;
	RelativeLayout mainLayout;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adHelper.initStartApp(this);
		setContentView(R.layout.activity_about_page);
		viewsInit();
		// Runs right after viewsInit, because the listeners it adds use privacyButton,
		// policyWebView, previewButton and toolbarHeading, and before the privacy block below,
		// because setOnClickListener makes the button clickable again.
		clickEvents();

//back press button
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This starts the start page without finishing this activity and without the
				// clear-top flags that onBackPressed uses.
				startActivity(new Intent(Activity_About_Page.this,Activity_Start_Page.class));
			}
		});

//privacy policy button
		if(ConnectivityChecker.getInstance(this).isOnline()==true)
		{
			// The policy is fetched from the network by loadUrl, so offline the button is left
			// unclickable.
			privacyButton.setClickable(true);
		}
		else
		{
			privacyButton.setClickable(false);
		}

		previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), Preview.class));
			}
		});

		//ads initialization
		if(ConnectivityChecker.getInstance(this).isOnline()==true)
		{
			// The ad container is only looked up when online, so adLayout stays null offline.
			adLayout = (LinearLayout)findViewById(R.id.ad1);
			adView = adHelper.createLayout(this);
			adLayout.addView(adView);
			adHelper.showTopBanner(this);
		}
	}

	private void viewsInit() {
		mainLayout = (RelativeLayout)findViewById(R.id.main_layout);
		privacyButton = (Button)findViewById(R.id.privacy_button);
		policyWebView = (WebView)findViewById(R.id.policy_webView);
		previewButton = (Button)findViewById(R.id.preview);
		toolbarHeading = (RelativeLayout)findViewById(R.id.toolbar_heading);
	}

	private void clickEvents() {
		findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				adHelper.loadInterstitial(Activity_About_Page.this);
				// framePosition is reset to 0 before shape selection opens.
				adHelper.saveInt(Activity_About_Page.this,"framePosition", 0);
				// With CLEAR_TOP and SINGLE_TOP, an existing shape-selection instance on the back
				// stack has the activities above it removed and receives this intent instead of
				// being recreated.
				startActivity(new Intent(getApplicationContext(), Activity_Shape_Selection.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		});

		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				policyWebView.setVisibility(View.VISIBLE);
				previewButton.setVisibility(View.INVISIBLE);
				toolbarHeading.setVisibility(View.INVISIBLE);
				policyWebView.loadUrl("https://policy.example/privacy");
			}
		});
	}

	/**
	 * These fields are filled by viewsInit; where they are declared in the class does not matter.
	 */
	WebView policyWebView;
	RelativeLayout toolbarHeading;
	@Override
	public void onBackPressed() {
		// While the policy page is showing, back only closes it and restores the hidden views.
		if(policyWebView.getVisibility()==View.VISIBLE)
		{
			policyWebView.setVisibility(View.INVISIBLE);
			previewButton.setVisibility(View.VISIBLE);
			toolbarHeading.setVisibility(View.VISIBLE);
		}
		else
		{
			// super finishes this activity before the next page is started.
			super.onBackPressed();
			// A returnFlag of 1 sends back to the exit page once; it is reset to 0 first, so later
			// back presses go to the start page.
			if(Activity_Share.returnFlag==1)
			{
				Activity_Share.returnFlag=0;
				startActivity(new Intent(this,Exit_Page.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
			else
			{
				startActivity(new Intent(getApplicationContext(), Activity_Start_Page.class)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
			}
		}
	}
}
