/*
 * Builds a three-photo collage screen. The template id in the launching Intent picks one of six
 * layouts. Each slot's add button starts a gallery pick, and the chosen picture is decoded and
 * shown in that slot's image view. The selectedSlot field carries the tapped slot from the click
 * handler to onActivityResult and loadImage, and three counters record which slots hold a decoded
 * picture. When all three slots are filled, the done button snapshots the collage container,
 * publishes the bitmap through static fields and opens the text screen. Other buttons rebuild the
 * screen, toggle a background strip, or open a template picker whose result recreates the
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

public class Activity_Three_Images extends Activity {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    CollageAdapter collageAdapter;
    /**
     * Slot 1 to 3 tapped most recently; it stays 0 until the first tap, and 0 matches no slot in
     * loadImage or onActivityResult.
     */
    int selectedSlot = 0;
    Bitmap selectedBitmap;
    Uri selectedUri;
    ImageButton imageButton1;
    ImageView imageView1;
    ImageButton imageButton2;
    ImageView imageView2;
    ImageButton imageButton3;
    ImageView imageView3;
    Boolean loaded = false;

    /**
     * Each counter starts at 1 and loadImage adds one for every picture it decodes into that slot,
     * so 1 means the slot is still empty. The done button needs each counter to be exactly 2, and
     * onActivityResult shows a slot's add button again while its counter is 1.
     */
    int slotOneCount = 1;
    int slotTwoCount = 1;
    int slotThreeCount = 1;
    final int maxImages = 3;
    ImageView imageOne, imageTwo, imageThree, imageFour, imageFive,
            imageSix, imageSeven, imageEight, imageNine, imageTen;
    HorizontalScrollView horizontalScroll;
    LinearLayout doneButton, backgroundButton, templateButton, refreshButton;
    int templateId;
    AdManager adManager = new AdManager();
    LinearLayout linearLayout;
    AlphaAnimation pressAnimation, releaseAnimation;
    /**
     * 0 while the background strip is hidden by the toggle and 1 while it is shown; the field
     * starts at 0, so the first press shows the strip.
     */
    int scrollVisible;
    /**
     * Static, so the snapshot outlives this instance and stays readable after the next screen
     * starts; each done press replaces it.
     */
    public static Bitmap collageBitmap;
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    private Uri picUri;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float oldRotation = 0;
    private float newRot = 0;
    private float[] lastEvent = null;
    private float scaledWidth;
    private float scaledHeight;
    private float transX;
    private float transY;
    FrameLayout frameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.AppTheme);

        // The launching Intent must carry extras; getInt returns 0 when the "id" key is absent.
        templateId = getIntent().getExtras().getInt("id");
        collageAdapter = new CollageAdapter(Activity_Three_Images.this);
        // Ids 3 to 8 each pick one layout; 7 maps to pic9 and 8 to pic8. Every view lookup below
        // relies on the chosen layout defining these ids.
        if (templateId == 3) {
            this.setContentView(R.layout.pic4);
        }
        if (templateId == 4) {
            this.setContentView(R.layout.pic5);
        }
        if (templateId == 5) {
            this.setContentView(R.layout.pic6);
        }
        if (templateId == 6) {
            this.setContentView(R.layout.pic7);
        }
        if (templateId == 7) {
            this.setContentView(R.layout.pic9);
        }
        if (templateId == 8) {
            this.setContentView(R.layout.pic8);
        }

        // Shared by all four toolbar buttons. A press fades the button to 30% opacity over one
        // second, and fillAfter holds that look until the release animation brings it back to full
        // opacity.
        pressAnimation = new AlphaAnimation(1f, 0.3f);
        releaseAnimation = new AlphaAnimation(0.3f, 1f);
        pressAnimation.setDuration(1000);
        releaseAnimation.setDuration(1000);
        pressAnimation.setFillAfter(true);
        releaseAnimation.setFillAfter(true);
        templateButton = (LinearLayout) findViewById(R.id.templete_button);
        doneButton = (LinearLayout) findViewById(R.id.done_button);
        refreshButton = (LinearLayout) findViewById(R.id.refresh_button);
        backgroundButton = (LinearLayout) findViewById(R.id.background_button);
        frameLayout = (FrameLayout) findViewById(R.id.fl1);

        linearLayout = (LinearLayout) findViewById(R.id.linear);
        horizontalScroll = (HorizontalScrollView) findViewById(R.id.h1);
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
        imageView1 = (ImageView) findViewById(R.id.image_view1);
        imageView2 = (ImageView) findViewById(R.id.image_view2);
        imageView3 = (ImageView) findViewById(R.id.image_view3);
        imageButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // startActivityForResult returns at once and the result is delivered in a later
                // callback, so selectedSlot is set before onActivityResult reads it.
                pickImage();
                selectedSlot = 1;

                // Hidden while the gallery is open; onActivityResult shows it again if the slot is
                // still empty when the pick returns.
                imageButton1.setVisibility(View.INVISIBLE);
            }
        });

        imageView1.setOnTouchListener(new ImageTouchListener());

        imageButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pickImage();
                selectedSlot = 2;

                imageButton2.setVisibility(View.INVISIBLE);
            }
        });

        imageView2.setOnTouchListener(new ImageTouchListener());

        imageButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                pickImage();
                selectedSlot = 3;

                imageButton3.setVisibility(View.INVISIBLE);
            }
        });

        imageView3.setOnTouchListener(new ImageTouchListener());
        doneButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {

                // For example, with one photo picked into each slot every counter is 2 and the
                // capture runs; any slot still at 1 shows the toast instead.
                if (slotOneCount == 2 && slotTwoCount == 2 && slotThreeCount == 2) {

                    // The add buttons are hidden before the snapshot so that none of them appear
                    // in the captured image.
                    imageButton1.setVisibility(View.INVISIBLE);
                    imageButton2.setVisibility(View.INVISIBLE);
                    imageButton3.setVisibility(View.INVISIBLE);
                    View vs = findViewById(R.id.linear);
                    // A copy of the collage container's drawing cache, which the view recycles
                    // when it is detached, becomes the output image. It is kept in a static field
                    // and in FrameResources.previewBitmap so the next screen can read it without
                    // passing it through the Intent.
                    vs.setDrawingCacheEnabled(true);
                    collageBitmap = Bitmap.createBitmap(vs.getDrawingCache());
                    vs.invalidate();
                    FrameResources.previewBitmap = collageBitmap;
                    Intent intent = new Intent(getApplicationContext(), Activity_Frame_Text.class);
                    // The next screen always receives the fixed id 2, not this screen's
                    // templateId.
                    intent.putExtra("id", 2);

                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Select Photo", Toast.LENGTH_LONG).show();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // recreate builds a new instance from the same Intent, so templateId and the
                // layout stay the same while every slot, counter and picture starts over.
                recreate();
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the strip between VISIBLE and GONE; GONE also frees the strip's layout
                // space.
                if (scrollVisible == 0) {
                    horizontalScroll.setVisibility(View.VISIBLE);
                    scrollVisible = 1;
                } else {
                    horizontalScroll.setVisibility(View.GONE);
                    scrollVisible = 0;
                }
            }
        });

        templateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_Shape_Selection2.class);
                intent.putExtra("ids", templateId);
                // Request code 3 only tags this call. onActivityResult acts on result code 3,
                // whatever the request code.
                startActivityForResult(intent, 3);
            }
        });

        backgroundButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        backgroundButton.startAnimation(pressAnimation);
                        break;

                    case MotionEvent.ACTION_UP:
                        backgroundButton.startAnimation(releaseAnimation);
                        break;

                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still runs after the fade starts.
                return false;
            }
        });

        // Same press and release fade as the background button, again passing the event on to the
        // click listener.
        doneButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        doneButton.startAnimation(pressAnimation);
                        break;

                    case MotionEvent.ACTION_UP:
                        doneButton.startAnimation(releaseAnimation);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Same fade handling for the template button.
        templateButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        templateButton.startAnimation(pressAnimation);
                        break;

                    case MotionEvent.ACTION_UP:
                        templateButton.startAnimation(releaseAnimation);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // Same fade handling for the refresh button.
        refreshButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        refreshButton.startAnimation(pressAnimation);
                        break;

                    case MotionEvent.ACTION_UP:
                        refreshButton.startAnimation(releaseAnimation);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    public void pickImage() {
        // ACTION_PICK on the external images content URI asks a gallery app for one picture, whose
        // content URI returns in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, PICK_FROM_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Only a successful gallery pick with data loads an image. The click handler hid the
        // slot's add button, so a cancelled or failed pick shows it again below.
        if (requestCode == PICK_FROM_GALLERY) {

            if (resultCode == RESULT_OK) {
                if (null != data) {
                    try {
                        // On success this has already raised the slot's counter to 2, so the
                        // visibility checks below keep its add button hidden.
                        loadImage(resultCode, data);
                        if (selectedSlot == 1) {

                            imageButton1.setVisibility(View.INVISIBLE);
                        } else if (selectedSlot == 2) {
                            imageButton2.setVisibility(View.INVISIBLE);
                        } else if (selectedSlot == 3) {
                            imageButton3.setVisibility(View.INVISIBLE);
                        }

                    } catch (IOException e) {
                        // On a decode failure the stack trace is printed and the counter stays at
                        // 1, so the checks below show the slot's add button again.
                        e.printStackTrace();
                    }

                }
            }
            // All three slots are checked, which also covers slots this pick did not touch; only
            // slots whose counter is still 1 get their button back.
            if (slotOneCount == 1) {
                imageButton1.setVisibility(View.VISIBLE);
            }
            if (slotTwoCount == 1) {
                imageButton2.setVisibility(View.VISIBLE);
            }
            if (slotThreeCount == 1) {
                imageButton3.setVisibility(View.VISIBLE);
            }
        }

        // The template picker's back answers 3 for these layouts: the layout is set again and
        // recreate() runs onCreate, which binds the fields and listeners to the new views.
        if (resultCode == 3) {
            if (templateId == 3) {
                this.setContentView(R.layout.pic4);
            }
            if (templateId == 4) {
                this.setContentView(R.layout.pic5);
            }
            if (templateId == 5) {
                this.setContentView(R.layout.pic6);
            }
            if (templateId == 6) {
                this.setContentView(R.layout.pic7);
            }
            if (templateId == 7) {
                this.setContentView(R.layout.pic9);
            }
            if (templateId == 8) {
                this.setContentView(R.layout.pic8);
            }
            recreate();
        }
    }

    public void loadImage(int resultCode, Intent data) throws IOException {

        selectedUri = data.getData();

        // The path may be null when the provider row has no file path column or no row.
        String picturePath = getRealPath(selectedUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 keeps every second pixel in each dimension: a 4000x3000 photo decodes to
        // 2000x1500, a quarter of the pixels.
        options.inSampleSize = 2;
        // decodeFile returns null if the path cannot be decoded. The slot then stays empty and
        // uncounted.
        selectedBitmap = BitmapFactory.decodeFile(picturePath, options);
        if (selectedBitmap == null) throw new IOException("Cannot decode " + picturePath);

        // Only the view and counter of selectedSlot change. With selectedSlot 0 the bitmap is
        // decoded but no view is set and no counter rises.
        if (selectedSlot == 1) {
            imageView1.setImageBitmap(selectedBitmap);
            slotOneCount++;
        }
        if (selectedSlot == 2) {
            imageView2.setImageBitmap(selectedBitmap);
            slotTwoCount++;
        }
        if (selectedSlot == 3) {
            imageView3.setImageBitmap(selectedBitmap);
            slotThreeCount++;
        }

    }

    public String getRealPath(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null,
                null);
        if (cursor == null) {
            // Without a cursor the URI's own path is returned, which for a file URI is the file
            // path.
            return contentUri.getPath();
        } else {
            // Only the first row is read, and the file path is taken from its DATA column; with no
            // row or no such column the path is null.
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            // The cursor is closed before returning; the String already read from it does not
            // depend on the open cursor.
            cursor.close();

            return path;
        }

    }

    public void clikme(View view) {
        // Each of the ten thumbnail ids sets the same drawable as the collage container's
        // background; any other view id changes nothing.
        switch (view.getId()) {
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

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this screen before the Intent brings back the
        // shape-selection screen. CLEAR_TOP removes activities above an existing instance, and
        // SINGLE_TOP hands that instance the Intent through onNewIntent instead of creating a new
        // one.
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), Activity_Shape_Selection.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

}
