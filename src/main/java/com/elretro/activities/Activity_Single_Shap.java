/*
 * Single-photo frame editor: the user picks one gallery image into a view that responds to touch,
 * can toggle a strip of shapes, and then snapshots the frame area for the next screen. photoCount
 * starts at 1 and becomes 2 once a picked image is placed. The done button proceeds only at 2: it
 * copies the fl1 view's drawing cache into the static savedBitmap and
 * FrameResources.previewBitmap, then starts Activity_Frame_Text. The gallery pick and the template
 * screen both report back through onActivityResult, which either places the image or rebuilds the
 * activity. Refresh, and a template result of 1, call recreate(), which resets every instance
 * field.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.IOException;

import unnamed.AdManager;
import unnamed.FrameResources;
import unnamed.ImageTouchListener;

public class Activity_Single_Shap extends Activity {

    LinearLayout backgroundButton, templateButton, doneButton, refreshButton, frameLayout;
    /**
     * Is 0 while the shape strip counts as hidden and 1 while shown. The background button toggles
     * it, and done forces it back to 0.
     */
    int scrollVisible;
    HorizontalScrollView shapeScroll;
    ImageButton addPhotoButton;
    ImageView photoView;
    ImageView shapeOne, shapeTwo, shapeThree, shapeFour, shapeFive, shapeSix, shapeSeven, shapeEight, shapeNine, shapeTen;
    Bitmap pickedBitmap;
    Uri selectedUri;
    /**
     * Static so the next screen can reach the snapshot. It holds a copy of the frame view's
     * drawing cache.
     */
    public static Bitmap savedBitmap;
    /**
     * photoCount is 1 until a picked image is placed and 2 after that. pickRequested is set to 1
     * by the add button and decides whether handlePickedImage places the image.
     */
    int pickState = 0, pickRequested = 0, photoCount = 1;
    private Uri picUri;
    /**
     * Request code for the gallery pick; the template screen is started with request code 1.
     */
    private static final int PICK_FROM_GALLERY = 2;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float rotationDegrees = 0.0f;
    private float newRot = 0.0f;
    private float scaledHeight;
    private float scaledWidth;
    private float transX;
    private float transY;
    private float[] lastEvent = null;

    AdManager adHelper = new AdManager();
    /**
     * The same two animation objects are shared by the touch listeners of all four buttons.
     */
    AlphaAnimation fadeOutAnimation, fadeInAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views use it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_single_image);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.3f); // Change alpha from fully visible to 0.3
        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);// Change alpha from 0.3 back to fully visible

        fadeOutAnimation.setDuration(1000);
        fadeInAnimation.setDuration(1000);
        fadeOutAnimation.setFillAfter(true); // Needed to keep the result of the animation
        fadeInAnimation.setFillAfter(true);

        templateButton = (LinearLayout) findViewById(R.id.templete_button);
        doneButton = (LinearLayout) findViewById(R.id.done_button);
        refreshButton = (LinearLayout) findViewById(R.id.refresh_button);
        backgroundButton = (LinearLayout) findViewById(R.id.background_button);
        addPhotoButton = (ImageButton) findViewById(R.id.image_btn1);
        photoView = (ImageView) findViewById(R.id.image_view1);
        shapeScroll = (HorizontalScrollView) findViewById(R.id.h1);
        shapeOne = (ImageView) findViewById(R.id.one);
        shapeTwo = (ImageView) findViewById(R.id.two);
        shapeThree = (ImageView) findViewById(R.id.three);
        shapeFour = (ImageView) findViewById(R.id.four);
        shapeFive = (ImageView) findViewById(R.id.five);
        shapeSix = (ImageView) findViewById(R.id.six);
        shapeSeven = (ImageView) findViewById(R.id.seven);
        shapeEight = (ImageView) findViewById(R.id.eight);
        shapeNine = (ImageView) findViewById(R.id.nine);
        shapeTen = (ImageView) findViewById(R.id.ten);
        frameLayout = (LinearLayout) findViewById(R.id.linear);

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivityForResult returns at once and the result is delivered later on this
                // thread. So pickRequested is already 1 when onActivityResult runs.
                pickImage();
                pickRequested = 1;
                // Hidden while the gallery is open; onActivityResult shows it again if no image
                // was placed.
                addPhotoButton.setVisibility(View.INVISIBLE);
            }
        });

        // Set the onTouch listener
        photoView.setOnTouchListener(new ImageTouchListener());

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // photoCount reaches 2 only after handlePickedImage placed a decoded image, so a
                // tap here without a photo only shows the toast.
                if (photoCount == 2) {
                    // Both are hidden before the capture, so they are not drawn into the snapshot
                    // if they lie inside fl1.
                    addPhotoButton.setVisibility(View.INVISIBLE);
                    shapeScroll.setVisibility(View.INVISIBLE);
                    scrollVisible = 0;

                    View screenView = findViewById(R.id.fl1);
                    screenView.setDrawingCacheEnabled(true);
                    savedBitmap = Bitmap.createBitmap(screenView.getDrawingCache());
                    // Both statics refer to the same copy of the cache bitmap.
                    FrameResources.previewBitmap = savedBitmap;
                    screenView.invalidate();
                    Intent intent = new Intent(getApplicationContext(), Activity_Frame_Text.class);
                    // The next screen always receives id 0 from this editor.
                    intent.putExtra("id", 0);
                    startActivity(intent);

                } else {
                    Toast.makeText(getApplicationContext(), "Select Photo", Toast.LENGTH_LONG).show();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // recreate runs onCreate again on new views, so the picked photo, the background
                // and photoCount all return to their start state.
                recreate();
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (scrollVisible == 0) {
                    // The strip is shown with VISIBLE but hidden with GONE, so hiding it also
                    // frees its layout space.
                    shapeScroll.setVisibility(View.VISIBLE);
                    scrollVisible = 1;
                } else {
                    shapeScroll.setVisibility(View.GONE);
                    scrollVisible = 0;
                }
            }
        });

        templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_Shape_Selection2.class);
                intent.putExtra("ids", 0);
                // Request code 1; onActivityResult does not test this code, only a resultCode of 1
                // from the template screen.
                startActivityForResult(intent, 1);
            }
        });

        // The touch listeners only fade the alpha to 0.3 on press and back on release. Returning
        // false leaves the event unconsumed, so the click listener still gets the tap.
        backgroundButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backgroundButton.startAnimation(fadeOutAnimation);
                        break;

                    case MotionEvent.ACTION_UP:

                        backgroundButton.startAnimation(fadeInAnimation);
                        break;
                }
                return false;
            }
        });

        // Same press and release fade as on the background button.
        doneButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        doneButton.startAnimation(fadeOutAnimation);
                        break;
                    case MotionEvent.ACTION_UP:

                        doneButton.startAnimation(fadeInAnimation);
                        break;
                }
                return false;
            }
        });

        // Same press and release fade as on the background button.
        templateButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        templateButton.startAnimation(fadeOutAnimation);
                        break;
                    case MotionEvent.ACTION_UP:

                        templateButton.startAnimation(fadeInAnimation);
                        break;
                }
                return false;
            }
        });

        // Same press and release fade as on the background button.
        refreshButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshButton.startAnimation(fadeOutAnimation);
                        break;
                    case MotionEvent.ACTION_UP:
                        refreshButton.startAnimation(fadeInAnimation);
                        break;
                }
                return false;
            }
        });
    }

    public void pickImage() {
        // ACTION_PICK on the external images table; the chosen item's URI comes back in
        // onActivityResult with PICK_FROM_GALLERY.
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, PICK_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

            // A cancelled pick arrives with a result other than RESULT_OK, or with null data, and
            // skips decoding.
            if (requestCode == PICK_FROM_GALLERY && resultCode == RESULT_OK && data != null) {
                try {
                    addPhotoButton.setVisibility(View.INVISIBLE);

                    // If the file cannot be decoded, the IOException is only logged. photoCount
                    // then stays 1, so the check below shows the add button again.
                    handlePickedImage(resultCode, data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        // A cancelled or failed pick leaves no photo, so the add button shows again.
        if (requestCode == PICK_FROM_GALLERY && photoCount == 1)
            addPhotoButton.setVisibility(View.VISIBLE);
        // The template screen's back answers 1 for this layout: recreate() runs onCreate, which
        // binds the fields and listeners to the new views.
        if (resultCode == 1) {
            setContentView(R.layout.activity_single_image);
            recreate();
        }
        }

    /**
     * inSampleSize 2 halves width and height, a quarter of the pixels: 4000×3000 decodes to
     * 2000×1500. If the path cannot be decoded, decodeFile returns null and nothing is placed.
     */
    public void handlePickedImage(int resultCode, Intent data) throws IOException {
        selectedUri = data.getData();
        // The path comes from the media DATA column, or from the URI itself when the resolver
        // returns no cursor.
        String imagePath = getPathFromUri(selectedUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        pickedBitmap = BitmapFactory.decodeFile(imagePath, options);
        // Thrown to onActivityResult, whose catch only logs it. The image view is left as it was.
        if (pickedBitmap == null) throw new IOException("Cannot decode " + imagePath);

        // The image is placed only when the add button started the pick; otherwise the add button
        // is shown again.
        if (pickRequested == 1) {
            photoView.setImageBitmap(pickedBitmap);
            // Going from 1 to 2 unlocks the done button. The add button then stays hidden, because
            // onActivityResult shows it only at 1.
            photoCount++;
        } else
            addPhotoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Resolves a picked URI to a file path through the DATA column, reading only the first row, or
     * null when there is no row or no such column. If the resolver returns no cursor, the URI's own
     * path is used as is.
     */
    public String getPathFromUri(Uri uri) {
        // A null projection requests every column. In the non-null branch the cursor is closed
        // before returning.
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // getColumnIndex returns -1 for a missing column, and the idx >= 0 test turns that
            // case into null, as it does for an empty cursor.
            String imagePath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            return imagePath;
        }
    }

    public void clikme(View v) {
        // Switches on the tapped view's id, and any other id changes nothing. Each of the ten
        // shape ids sets the same drawable as the frame background.
        switch (v.getId()) {
            case R.id.one:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.two:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.three:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.four:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.five:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.six:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.seven:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.eight:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.nine:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;

            case R.id.ten:
                frameLayout.setBackgroundResource(R.drawable.ambilwarna_hue);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this editor first. Then the shape selection screen is
        // brought forward, reusing an existing instance through CLEAR_TOP and SINGLE_TOP.
        super.onBackPressed();
        Intent startIntent = new Intent(getApplicationContext(), Activity_Shape_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(startIntent);
    }
}
