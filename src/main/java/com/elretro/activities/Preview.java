/*
 * Shows a preview image that the user can page through by swiping across the screen. A swipe is
 * read from the x of the finger's down and up events. currentIndex moves within imageResources,
 * and each move advances the ImageSwitcher and sets the matching background. With a single
 * resource in the array, any swipe shows the "No More Images To Swipe" toast.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.elretro.R;

public class Preview extends Activity{
	Integer[] imageResources = { R.drawable.preview };

	ImageView selectedImageView;
	/**
	 * Starts at 0 and stays within the bounds of imageResources.
	 */
	int currentIndex;
	ImageSwitcher imageSwitcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_preview);
		
		imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
		selectedImageView = (ImageView) findViewById(R.id.photoframe_selected_image);
		selectedImageView.setBackgroundResource(imageResources[currentIndex]);
		
	}
	/**
	 * Holds the x of the last ACTION_DOWN until the matching ACTION_UP compares against it.
	 */
	float downX;
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		float upX;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			upX = event.getX();

			// The finger ending further left moves forward. An equal x, such as a tap, counts as a
			// backward swipe.
			if (downX > upX) {
				if (currentIndex < imageResources.length - 1) {
					imageSwitcher.showNext();
					currentIndex++;
					selectedImageView
							.setBackgroundResource(imageResources[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
					
				}
			} else {
				if (currentIndex > 0) {
					imageSwitcher.showPrevious();
					currentIndex--;
					selectedImageView
							.setBackgroundResource(imageResources[currentIndex]);
				} else {
					Toast.makeText(getApplicationContext(),
							"No More Images To Swipe", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		}

		// Returning false reports the event as not handled.
		return false;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		Intent i = new Intent(Preview.this, Activity_About_Page.class);
		// These flags return to an existing About page instead of stacking a new one.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
}
