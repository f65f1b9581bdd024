/*
 * Builds a five-photo collage. onCreate chooses a layout from the "id" extra, binds its views and
 * wires the listeners. Each add button records its slot and opens the gallery picker;
 * onActivityResult decodes the chosen image into that slot's ImageView, raises the slot's count
 * and hides its add button. Done captures the collage layout as a bitmap only once all five slots
 * are filled. It stores the bitmap in sharedBitmap and FrameResources.previewBitmap and opens
 * Activity_Frame_Text. Template opens a chooser, and a result code of 5 from it rebuilds the
 * activity.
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

public class Activity_Five_Images extends Activity {

	FrameLayout frameLayout;
	LinearLayout linearLayout,templateButton,backgroundButton,doneButton,refreshButton;
	ImageView imageOne, imageTwo, imageThree, imageFour, imageFive,
			imageSix, imageSeven, imageEight, imageNine, imageTen,imageView1,imageView2,imageView3,imageView4,imageView5;
	HorizontalScrollView thumbnailScroll;
	/**
	 * 0 means the thumbnail strip is hidden and 1 means it is shown; it starts at 0, so the first
	 * background tap shows it.
	 */
	int scrollVisible;
	private Uri picUri;
	CollageAdapter collageAdapter;
	final int maxSlots = 3;
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private int mode = NONE;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	private float oldDist = 1f;
	private PointF start = new PointF();
	private PointF mid = new PointF();
	private float startRotation = 0.0f;
	private float newRot = 0.0f;
	private float[] lastEvent = null;
	ImageButton imageButton1,imageButton2,imageButton3,imageButton4,imageButton5;
	/**
	 * Holds 1 to 5 for the slot waiting for a picked image, or 0 before any add button is tapped.
	 */
	int selectedSlot = 0;
	int pictureId;
	Uri selectedUri;
	Bitmap selectedBitmap;
	Boolean hasPicked = false;
	/**
	 * Each count is 1 while its slot is empty and becomes 2 after one successful pick; done
	 * requires all five to equal 2.
	 */
	int slot1Count = 1,slot2Count=1,slot3Count=1,slot4Count=1,slot5Count=1;
	AlphaAnimation fadeOutAnim,fadeInAnim;
	private float transX, transY, scaledWidth, scaledHeight;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.AppTheme);
		Bundle extras = getIntent().getExtras();
		// Ids 14, 15, 16 and 17 select layouts pic15, pic16, pic17 and pic18; all the findViewById
		// calls below read from the layout set here.
		pictureId = extras.getInt("id");
		collageAdapter = new CollageAdapter(Activity_Five_Images.this);
		if(pictureId == 14)
		{
			setContentView(R.layout.pic15);
		}
		if(pictureId == 15)
		{
			setContentView(R.layout.pic16);
		}
		if(pictureId == 16)
		{
			setContentView(R.layout.pic17);
		}
		if(pictureId == 17)
		{
			setContentView(R.layout.pic18);
		}

		// Pressing a toolbar button fades it to 30% alpha over one second and releasing fades it
		// back; setFillAfter keeps each end alpha instead of snapping back.
		fadeOutAnim = new AlphaAnimation(1.0f, 0.3f);
		fadeInAnim = new AlphaAnimation(0.3f, 1.0f);
		fadeOutAnim.setDuration(1000);
		fadeInAnim.setDuration(1000);
		fadeOutAnim.setFillAfter(true);
		fadeInAnim.setFillAfter(true);

		frameLayout = (FrameLayout) findViewById(R.id.fl1);
		linearLayout = (LinearLayout) findViewById(R.id.linear);
		thumbnailScroll = (HorizontalScrollView) findViewById(R.id.h1);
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

		imageButton1 = (ImageButton) findViewById(R.id.image_btn1);
		imageButton2 = (ImageButton) findViewById(R.id.image_btn2);
		imageButton3 = (ImageButton) findViewById(R.id.image_btn3);
		imageButton4 = (ImageButton) findViewById(R.id.image_btn4);
		imageButton5 = (ImageButton) findViewById(R.id.image_btn5);
		imageView1 = (ImageView) findViewById(R.id.image_view1);
		imageView2 = (ImageView) findViewById(R.id.image_view2);
		imageView3 = (ImageView) findViewById(R.id.image_view3);
		imageView4 = (ImageView) findViewById(R.id.image_view4);
		imageView5 = (ImageView) findViewById(R.id.image_view5);

		templateButton = (LinearLayout) findViewById(R.id.templete_button);
		doneButton = (LinearLayout) findViewById(R.id.done_button);
		refreshButton = (LinearLayout) findViewById(R.id.refresh_button);
		backgroundButton = (LinearLayout) findViewById(R.id.background_button);

		imageButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the slot after the picker starts still works, because the result arrives
				// later in onActivityResult, after this handler has returned.
				pickImage();
				selectedSlot = 1;
			}
		});
		imageView1.setOnTouchListener(new ImageTouchListener());

		imageButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
				selectedSlot = 2;
			}
		});
		imageView2.setOnTouchListener(new ImageTouchListener());

		imageButton3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
				selectedSlot = 3;
			}
		});
		imageView3.setOnTouchListener(new ImageTouchListener());

		imageButton4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
				selectedSlot = 4;
			}
		});
		imageView4.setOnTouchListener(new ImageTouchListener());

		imageButton5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
				selectedSlot = 5;
			}
		});
		imageView5.setOnTouchListener(new ImageTouchListener());

		doneButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				if(slot1Count==2 && slot2Count==2 && slot3Count==2 && slot4Count==2 && slot5Count==2) {
					// The add buttons are hidden before capture so they are not drawn into the
					// collage bitmap.
					imageButton1.setVisibility(View.INVISIBLE);
					imageButton2.setVisibility(View.INVISIBLE);
					imageButton3.setVisibility(View.INVISIBLE);
					imageButton4.setVisibility(View.INVISIBLE);
					imageButton5.setVisibility(View.INVISIBLE);
					View collageView = findViewById(R.id.linear);
					// With the drawing cache enabled, getDrawingCache returns a bitmap of what the
					// view currently draws.
					collageView.setDrawingCacheEnabled(true);
					// The cache is copied, as the view recycles its own cache bitmap when it is
					// detached.
					sharedBitmap = Bitmap.createBitmap(collageView.getDrawingCache());
					collageView.invalidate();
					// hand the captured collage on to the next screen
					FrameResources.previewBitmap = sharedBitmap;
					Intent toAddFrame = new Intent(getApplicationContext(), Activity_Frame_Text.class);
					toAddFrame.putExtra("id", 4);
					startActivity(toAddFrame);
				}
				else
				{
					Toast.makeText(getApplicationContext(),"Select Photo",Toast.LENGTH_SHORT).show();
				}
			}
		});

		refreshButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// recreate builds a new instance, so every count returns to 1, selectedSlot to 0,
				// and the picked images are gone.
				recreate();
			}
		});

		backgroundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(scrollVisible==0){
					thumbnailScroll.setVisibility(View.VISIBLE);
					scrollVisible=1;
				} else {
					thumbnailScroll.setVisibility(View.GONE);
					scrollVisible=0;
				}
			}
		});

		templateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),Activity_Shape_Selection2.class);
				i.putExtra("ids",pictureId);
				// onActivityResult does not check this request code 5; only a result code of 5
				// triggers the rebuild.
				startActivityForResult(i,5);
			}
		});

		backgroundButton.setOnTouchListener(new View.OnTouchListener (){
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch (m.getAction ())
				{
					case MotionEvent.ACTION_DOWN:
						backgroundButton.startAnimation(fadeOutAnim);
						break;
					case MotionEvent. ACTION_UP:
						backgroundButton.startAnimation(fadeInAnim);
						break;
				}
				// Returning false leaves the touch unconsumed, so the click listener still runs
				// after the fade.
				return false;
			}
		});

		doneButton.setOnTouchListener(new View.OnTouchListener (){
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch (m.getAction ())
				{
					case MotionEvent.ACTION_DOWN:
						doneButton.startAnimation(fadeOutAnim);
						break;
					case MotionEvent. ACTION_UP:
						doneButton.startAnimation(fadeInAnim);
						break;
				}
				return false;
			}
		});

		templateButton.setOnTouchListener(new View.OnTouchListener (){
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch (m.getAction ())
				{
					case MotionEvent.ACTION_DOWN:
						templateButton.startAnimation(fadeOutAnim);
						break;
					case MotionEvent. ACTION_UP:
						templateButton.startAnimation(fadeInAnim);
						break;
				}
				return false;
			}
		});

		refreshButton.setOnTouchListener(new View.OnTouchListener (){
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				switch (m.getAction ())
				{
					case MotionEvent.ACTION_DOWN:
						refreshButton.startAnimation(fadeOutAnim);
						break;
					case MotionEvent. ACTION_UP:
						refreshButton.startAnimation(fadeInAnim);
						break;
				}
				return false;
			}
		});

	}

	public void pickImage() {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// PICK_FROM_GALLERY, which is 2, is the request code that onActivityResult matches to
		// place an image.
		startActivityForResult(photoPickerIntent, PICK_FROM_GALLERY);
	}

	private static final int PICK_FROM_GALLERY = 2;
	private static final int PICK_FROM_CAMERA = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imgReturnedIntent) {
		// A cancelled pick, or a result with no data intent, leaves every slot as it was.
		if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && imgReturnedIntent != null)
		{
			try
			{
				showPickedImage(resultCode, imgReturnedIntent);
				// The add button is hidden only after showPickedImage returns without throwing.
				if (selectedSlot == 1) {
					imageButton1.setVisibility(View.INVISIBLE);
				} else if (selectedSlot == 2) {
					imageButton2.setVisibility(View.INVISIBLE);
				} else if (selectedSlot == 3) {
					imageButton3.setVisibility(View.INVISIBLE);
				} else if (selectedSlot == 4) {
					imageButton4.setVisibility(View.INVISIBLE);
				} else if (selectedSlot == 5) {
					imageButton5.setVisibility(View.INVISIBLE);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		// The template screen's back answers 5 for this editor's layouts: the layout is set again
		// and recreate() runs onCreate, which binds the fields and listeners to the new views.
		if(resultCode == 5)
		{
			if(pictureId == 14)
			{
				setContentView(R.layout.pic15);
			}
			if(pictureId == 15)
			{
				setContentView(R.layout.pic16);
			}
			if(pictureId == 16)
			{
				setContentView(R.layout.pic17);
			}
			if(pictureId == 17)
			{
				setContentView(R.layout.pic18);
			}
			recreate();
		}
	}

	public void showPickedImage(int resultCode, Intent imgReturnedIntent) throws IOException
	{
		selectedUri = imgReturnedIntent.getData();
		String selectedPath = getRealPathFromUri(selectedUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inSampleSize 2 halves each dimension, so a 4000×3000 photo decodes as 2000×1500, using a
		// quarter of the memory.
		options.inSampleSize=2;
		// decodeFile returns null if the path is null or cannot be decoded; the slot then stays
		// empty, with its add button shown.
		selectedBitmap = BitmapFactory.decodeFile(selectedPath,options);
		if (selectedBitmap == null) throw new IOException("Cannot decode " + selectedPath);

		// If selectedSlot is 0 or out of range, no view is set and no count rises, though
		// selectedBitmap still holds the decoded image.
		if (selectedSlot == 1)
		{
			imageView1.setImageBitmap(selectedBitmap);
			slot1Count++;
		}

		if (selectedSlot == 2)
		{
			imageView2.setImageBitmap(selectedBitmap);
			slot2Count++;
		}

		if (selectedSlot == 3)
		{
			imageView3.setImageBitmap(selectedBitmap);
			slot3Count++;
		}

		if (selectedSlot == 4)
		{
			imageView4.setImageBitmap(selectedBitmap);
			slot4Count++;
		}

		if (selectedSlot == 5)
		{
			imageView5.setImageBitmap(selectedBitmap);
			slot5Count++;
		}
	}

	public String getRealPathFromUri(Uri contentUri) {
		// A null projection returns every column, so the media DATA column can be looked up below.
		Cursor cursor = this.getContentResolver().query(contentUri, null, null, null, null);
		String path;
		if (cursor == null) {
			// With no cursor, the URI's own path component is used as the file path.
			path = contentUri.getPath();
		}
		else
		{
			// If the cursor has no rows, or the DATA column is missing (index -1), the path is null.
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// moveToFirst must succeed before getString, because a new cursor sits before its
			// first row.
			path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
		}
		return path;
	}

	/**
	 * Being static, this keeps the last captured collage after this instance is gone; done also
	 * passes it to FrameResources.previewBitmap.
	 */
	public static Bitmap sharedBitmap;

	public void clikme(View v) {

		// Each listed thumbnail id sets the same background drawable on the collage layout; any
		// other id leaves the background unchanged.
		switch (v.getId()) {
			case R.id.one:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.two:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.three:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.four:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.five:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.six:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.seven:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.eight:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.nine:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;

			case R.id.ten:
				linearLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
				break;
		}
	}
	@Override
	public void onBackPressed() {
		// super finishes this editor, then shape selection is brought forward with CLEAR_TOP and
		// SINGLE_TOP, which removes the activities above it.
		super.onBackPressed();
		startActivity(new Intent(getApplicationContext(), Activity_Shape_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}
}
