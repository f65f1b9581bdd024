/*
 * Builds a two-photo collage: each slot is filled from the gallery, and the finished canvas is
 * captured as a bitmap and handed to the next screen. Tapping a slot button stores the target slot
 * in selectedTarget, hides the button and starts a gallery pick. onActivityResult then calls
 * loadPickedImage, which resolves a file path through getRealPathFromUri, decodes it into the
 * chosen slot's view and raises that slot's count from 1 to 2. The done button moves on only when
 * both counts are 2. The background button toggles the strip of background choices, and clikme
 * applies the choice to the canvas.
 */
package com.elretro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.IOException;

import unnamed.AdManager;
import unnamed.CollageAdapter;
import unnamed.FrameResources;
import unnamed.ImageTouchListener;

public class Activity_Two_Images extends Activity {
	private static final int PICK_FROM_CAMERA = 1;
	/**
	 * Request code used by pickImage. onActivityResult tests for it before loading a picked image.
	 */
	private static final int PICK_FROM_GALLERY = 2;
	AdManager adHelper = new AdManager();

	Uri selectedImageUri;
	Bitmap selectedBitmap;
	LinearLayout templateButton,canvasLayout, doneButton, refreshButton,	backgroundButton;
	FrameLayout frameLayout;
	ImageView imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix,	imageSeven, imageEight, imageNine, imageTen;
	HorizontalScrollView horizontalScroll;
	ImageView secondImageView, firstImageView;
	ImageButton secondImageButton, firstImageButton;

	CollageAdapter collageAdapter;
	/**
	 * selectedTarget is 1 or 2 and names the slot the next picked image goes into. panelVisible is
	 * 0 or 1 and tracks whether the background strip is shown.
	 */
	int layoutType, selectedTarget = 0, selectionState = 0, panelVisible;
	/**
	 * Written by the done button just before Activity_Frame_Text starts.
	 */
	public static Bitmap capturedBitmap;

	final int maxCount = 3;
	float alphaValue = 0.5f;
	AlphaAnimation fadeInAnim, fadeOutAnim;
	float scale = 1f;
	/**
	 * Each count starts at 1 and becomes 2 after a bitmap is decoded into its slot. A slot's
	 * button is shown again only while its count is 1, so a slot is normally filled once.
	 */
	int firstImageCount = 1, secondImageCount = 1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);
		// The extra must be 1 or 2. With any other value no content view is set, and the
		// findViewById calls below find no views to bind.
		layoutType = getIntent().getExtras().getInt("id");
		collageAdapter = new CollageAdapter(Activity_Two_Images.this);
		if (layoutType == 1) {
			setContentView(R.layout.activity_two_images);
		}
		if (layoutType == 2) {
			setContentView(R.layout.activity_two_images_hori);
		}
		// animations
		fadeOutAnim = new AlphaAnimation(1f, 0.3f);
		fadeInAnim = new AlphaAnimation(0.3f, 1f);
		fadeOutAnim.setDuration(1000);
		fadeInAnim.setDuration(1000);
		fadeOutAnim.setFillAfter(true);
		fadeInAnim.setFillAfter(true);

		// buttons
		templateButton = (LinearLayout) findViewById(R.id.templete_button);
		doneButton = (LinearLayout) findViewById(R.id.done_button);
		refreshButton = (LinearLayout) findViewById(R.id.refresh_button);
		backgroundButton = (LinearLayout) findViewById(R.id.background_button);

		// canvas layout
		frameLayout = (FrameLayout) findViewById(R.id.fl1);
		imageOne = (ImageView) findViewById(R.id.one);
		imageTwo = (ImageView) findViewById(R.id.two);
		imageThree = (ImageView) findViewById(R.id.three);
		imageFour = (ImageView) findViewById(R.id.four);
		imageFive = (ImageView) findViewById(R.id.five);
		imageSix = (ImageView) findViewById(R.id.six);
		imageSeven = (ImageView) findViewById(R.id.seven);
		imageEight = (ImageView) findViewById(R.id.eight);
		imageNine = (ImageView) findViewById(R.id.nine);
		imageTen = (ImageView) findViewById(R.id.ten);

		canvasLayout = (LinearLayout) findViewById(R.id.linear);
		horizontalScroll = (HorizontalScrollView) findViewById(R.id.h1);
		firstImageButton = (ImageButton) findViewById(R.id.image_btn1);
		secondImageButton = (ImageButton) findViewById(R.id.image_btn2);
		firstImageView = (ImageView) findViewById(R.id.image_view1);
		secondImageView = (ImageView) findViewById(R.id.image_view2);

		firstImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickImage();
				// The pick result comes back in a later onActivityResult call, so setting the
				// target after starting the pick still takes effect before the result is handled.
				selectedTarget = 1;
				firstImageButton.setVisibility(View.INVISIBLE);
			}
		});
		firstImageView.setOnTouchListener(new ImageTouchListener());

		secondImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pickImage();
				selectedTarget = 2;
				secondImageButton.setVisibility(View.INVISIBLE);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@SuppressLint({ "NewApi", "ShowToast" })
			@Override
			public void onClick(View v) {
				// Both counts reach 2 only after each slot has had a bitmap decoded into it.
				if (firstImageCount == 2 && secondImageCount == 2) {
					firstImageButton.setVisibility(View.INVISIBLE);
					secondImageButton.setVisibility(View.INVISIBLE);

					View content = findViewById(R.id.linear);
					// The drawing cache bitmap belongs to the view and can be replaced or recycled
					// when the cache is rebuilt, so a copy of it goes to the next screen through a
					// shared static rather than an intent extra.
					content.setDrawingCacheEnabled(true);
					capturedBitmap = Bitmap.createBitmap(content.getDrawingCache());
					content.invalidate();

					FrameResources.previewBitmap = capturedBitmap;
					Intent i = new Intent(getApplicationContext(),
							Activity_Frame_Text.class);
					// The next screen is told it came from the two-image layout with id 1.
					i.putExtra("id", 1);
					startActivity(i);
				} else {
					Toast.makeText(getApplicationContext(), "Select Photo", Toast.LENGTH_LONG)
							.show();
				}
			}

		});

		refreshButton.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Recreating the activity resets every field, so both counts return to 1 and the
				// slots are empty again.
				recreate();
			}
		});

		backgroundButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fade-out is started first and is replaced straight away by the fade-in, so
				// the button does not stay dimmed at 0.3, which fillAfter would keep.
				backgroundButton.startAnimation(fadeOutAnim);
				// panelVisible flips on each press: 0 shows the strip and becomes 1, and 1 hides
				// it and becomes 0.
				if (panelVisible == 0) {
					horizontalScroll.setVisibility(View.VISIBLE);
					backgroundButton.startAnimation(fadeInAnim);
					panelVisible = 1;
				} else {
					horizontalScroll.setVisibility(View.GONE);
					backgroundButton.startAnimation(fadeInAnim);
					panelVisible = 0;
				}
			}
		});

		templateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						Activity_Shape_Selection2.class);
				intent.putExtra("ids", 1);
				// Request code 2 equals PICK_FROM_GALLERY. The result of this screen therefore
				// also passes the gallery checks in onActivityResult, where the button-visibility
				// steps run for it.
				startActivityForResult(intent, 2);
			}
		});

		doneButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					doneButton.startAnimation(fadeOutAnim);
					break;
				}
				case MotionEvent.ACTION_UP: {
					doneButton.startAnimation(fadeInAnim);
					break;
				}
				}

				// Returning false leaves the event unconsumed, so the click listener still runs
				// after the fade.
				return false;
			}
		});

		refreshButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent me) {
				switch (me.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					refreshButton.startAnimation(fadeOutAnim);
					break;
				}
				case MotionEvent.ACTION_UP: {
					refreshButton.startAnimation(fadeInAnim);
					break;
				}
				}

				return false;
			}
		});

		secondImageView.setOnTouchListener(new ImageTouchListener());
	}

	public void pickImage() {
		// ACTION_PICK on the external images collection returns a content Uri for the chosen image
		// in the result intent.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, PICK_FROM_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled or failed pick skips loading; the slot button, hidden when it was tapped,
		// shows again below.
		if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK
				&& data != null) {
			try {
				loadPickedImage(resultCode, data);
				if (selectedTarget == 1) {
					firstImageButton.setVisibility(View.INVISIBLE);
				} else if (selectedTarget == 2) {
					secondImageButton.setVisibility(View.INVISIBLE);
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// If a slot is still empty, for example after a cancelled pick, its button is shown again
		// so it can be retried. The other slot's button is shown too if that slot is also empty.
		if (requestCode == PICK_FROM_GALLERY && firstImageCount == 1) {
			firstImageButton.setVisibility(View.VISIBLE);
		}
		if (requestCode == PICK_FROM_GALLERY && secondImageCount == 1) {
			secondImageButton.setVisibility(View.VISIBLE);
		}

		// Result code 2 resets the content view to a fresh layout, and recreate() runs onCreate,
		// which binds the fields and listeners to the new views.
		if (resultCode == 2) {

			if (layoutType == 1) {

				setContentView(R.layout.activity_two_images);

			}
			if (layoutType == 2) {

				setContentView(R.layout.activity_two_images_hori);

			}
			recreate();
		}
	}

	public void loadPickedImage(int resultCode, Intent imageReturnedIntent)
			throws IOException {

		// The Uri is turned into a file path because BitmapFactory.decodeFile needs a path, not a
		// content Uri.
		selectedImageUri = imageReturnedIntent.getData();
		String selectedImagePath = getRealPathFromUri(selectedImageUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension. A 4000x3000 photo decodes to 2000x1500, a
		// quarter of the pixels.
		options.inSampleSize = 2;
		selectedBitmap = BitmapFactory.decodeFile(selectedImagePath, options);
		// A path that is null or cannot be decoded leaves the slot empty.
		if (selectedBitmap == null) throw new IOException("Cannot decode " + selectedImagePath);

		// The count rises only here, after a successful decode, so a failed decode leaves the slot
		// counted as empty.
		if (selectedTarget == 1) {
			firstImageView.setImageBitmap(selectedBitmap);
			firstImageCount++;
		}
		if (selectedTarget == 2) {
			secondImageView.setImageBitmap(selectedBitmap);
			secondImageCount++;
		}
	}

	public String getRealPathFromUri(Uri contentUri) {
		Cursor cursor = getContentResolver().query(contentUri, null, null,
				null, null);
		// With no cursor, the path part of the Uri itself is returned, as for a file Uri.
		if (cursor == null) {
			return contentUri.getPath();
		} else {
			// getColumnIndex returns -1 when the provider has no DATA column; the path is then
			// null, as it is with no row.
			int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
			cursor.close();
			return path;
		}
	}

	/**
	 * Handles taps on the ten background thumbnails. Each thumbnail id sets the same drawable as
	 * the canvas background, and any other id does nothing.
	 */
	public void clikme(View v) {
		switch (v.getId()) {
		case R.id.one:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
			break;
		case R.id.two:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.three:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.four:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.five:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.six:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.seven:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.eight:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.nine:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		case R.id.ten:
			canvasLayout.setBackgroundResource(R.drawable.ambilwarna_hue);

			break;
		default:
			break;
		}
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private int mode = NONE;

	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float oldDist = 1f;
	private float startRotation = 0f;
	private float newRot = 0f;
	private float[] lastEvent = null;

	private float scaledWidth;
	private float scaledHeight;
	private Uri picUri;
	private float transX;
	private float transY;

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity before the shape selection screen is started.
		// CLEAR_TOP with SINGLE_TOP brings an existing instance of that screen to the front and
		// delivers the intent to it instead of creating a new one.
		super.onBackPressed();

		Intent mainIntent = new Intent(getApplicationContext(),
				Activity_Shape_Selection.class).addFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(
				Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(mainIntent);

	}

}
