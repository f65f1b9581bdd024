/*
 * Builds a photo collage from one of several layouts and hands a snapshot of it to
 * Activity_Frame_Text. The caller's "id" extra picks the layout. Each pick button records its slot
 * number in selectedSlot and opens the gallery. onActivityResult passes the returned Intent to
 * loadSelectedImage, which resolves a file path through getPathFromUri, decodes a half-size bitmap
 * and shows it in that slot's view, moving the slot's state from 1 to 2. The done button goes on
 * only when all four states are 2. The template button opens a shape chooser, and a result code of
 * 4 rebuilds the screen.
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

public class Activity_Four_Images extends Activity
{
    private static final int PICK_FROM_CAMERA = 1;
    private static final int PICK_FROM_GALLERY = 2;
    Bitmap selectedBitmap;
    Uri selectedUri;
    CollageAdapter collageAdapter;

    /**
     * Set by a pick button's click handler right after it starts the picker. The result is
     * delivered later, after the handler returns, so loadSelectedImage sees the new slot number.
     */
    int selectedSlot;
    private Uri picUri;
    /**
     * Static, so the last snapshot outlives this activity instance; the done button also copies it
     * into FrameResources.previewBitmap.
     */
    public static Bitmap capturedBitmap;
    LinearLayout doneButton, refreshButton, backgroundButton, templateButton;
    ImageView imageOne, imageTwo, imageThree, imageFour;
    ImageView imageFive, imageSix, imageSeven, imageEight;
    ImageView imageNine, imageTen;
    int shapeId;
    /**
     * 0 means the options scroll was last hidden by the background button and 1 means it was
     * shown; it starts at 0, so the first tap shows it.
     */
    int optionsVisible;
    private float scaledWidth,scaledHeight;

    LinearLayout linearLayout;
    HorizontalScrollView optionsScroll;
    FrameLayout canvasFrame;

    ImageView photoView1, photoView2, photoView3, photoView4;
    ImageButton pickButton1, pickButton2, pickButton3, pickButton4;

    AlphaAnimation fadeIn,fadeOut;

    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();

    final int slotCount = 3;


    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;

    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float rotationAngle = 0, newRot = 0;
    private float transX, transY;
    private float[] lastEvent = null;

    Boolean flag = false;
    AdManager adManager = new AdManager();

    // each slot starts at 1 and reaches 2 once a photo has been picked for it
    int slotState1 = 1,slotState2 = 1,slotState3 = 1,slotState4 = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);

        Bundle extras = getIntent().getExtras();
        // The caller must pass an "id" extra, and it should be one of 9 to 13, 18 or 19, since
        // only those load a layout below and every findViewById call needs that layout.
        shapeId = extras.getInt("id");
        collageAdapter = new CollageAdapter(this);

        // The table is not in numeric order: for example, 11 loads pic14 and 13 loads pic12.
        // onActivityResult repeats the same table.
        if (shapeId == 9) {setContentView(R.layout.pic10);}
        if (shapeId == 10) {setContentView(R.layout.pic11);}
        if (shapeId == 11) {setContentView(R.layout.pic14);}
        if (shapeId == 12) {setContentView(R.layout.pic13);}
        if (shapeId == 13) {setContentView(R.layout.pic12);}
        if (shapeId == 18) {setContentView(R.layout.pic19);}
        if (shapeId == 19) {setContentView(R.layout.pic20);}

        //animations on touch of buttons
        fadeOut = new AlphaAnimation(1.0f , 0.3f) ;
        fadeIn = new AlphaAnimation(0.3f , 1.0f) ;
        fadeOut.setDuration(1000);
        fadeIn.setDuration(1000);

        // setFillAfter keeps the end alpha once the animation stops, so a pressed button stays at
        // 0.3 until the release animation brings it back to 1.0.
        fadeOut.setFillAfter(true);
        fadeIn.setFillAfter(true);




        //Initialise Views.
        templateButton = (LinearLayout) findViewById(R.id.templete_button);
        doneButton = (LinearLayout) findViewById(R.id.done_button);
        refreshButton = (LinearLayout) findViewById(R.id.refresh_button);
        backgroundButton = (LinearLayout) findViewById(R.id.background_button);
        canvasFrame = (FrameLayout) findViewById(R.id.fl1);

        linearLayout = (LinearLayout) findViewById(R.id.linear);
        optionsScroll = (HorizontalScrollView) findViewById(R.id.h1);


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

        pickButton1 = (ImageButton) findViewById(R.id.image_btn1);
        pickButton2 = (ImageButton) findViewById(R.id.image_btn2);
        pickButton3 = (ImageButton) findViewById(R.id.image_btn3);
        pickButton4 = (ImageButton) findViewById(R.id.image_btn4);

        photoView1 = (ImageView) findViewById(R.id.image_view1);
        photoView2 = (ImageView) findViewById(R.id.image_view2);
        photoView3 = (ImageView) findViewById(R.id.image_view3);
        photoView4 = (ImageView) findViewById(R.id.image_view4);


        pickButton1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchGalleryPicker();
                selectedSlot=1;
                // The button hides at once; if the pick is cancelled or fails, onActivityResult
                // shows it again because the slot's state is still 1.
                pickButton1.setVisibility(View.INVISIBLE);
            }
        });
        photoView1.setOnTouchListener(new ImageTouchListener());


        pickButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchGalleryPicker();
                selectedSlot=2;
                pickButton2.setVisibility(View.INVISIBLE);
            }
        });
        photoView2.setOnTouchListener(new ImageTouchListener());


        pickButton3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchGalleryPicker();
                selectedSlot=3;
                pickButton3.setVisibility(View.INVISIBLE);
            }
        });
        photoView3.setOnTouchListener(new ImageTouchListener());


        pickButton4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                launchGalleryPicker();
                selectedSlot=4;
                pickButton4.setVisibility(View.INVISIBLE);
            }
        });
        photoView4.setOnTouchListener(new ImageTouchListener());


        doneButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onClick(View v)
            {
                // Example: after three picks the states are 2, 2, 2, 1, so the "Select Photo"
                // toast shows and no snapshot is taken.
                if(slotState1 ==2 && slotState2==2 && slotState3==2 && slotState4==2)
                {
                    // The buttons are hidden before the capture so that they are not drawn into
                    // the snapshot.
                    pickButton1.setVisibility(View.INVISIBLE);
                    pickButton2.setVisibility(View.INVISIBLE);
                    pickButton3.setVisibility(View.INVISIBLE);
                    pickButton4.setVisibility(View.INVISIBLE);

                    View collageLayout = findViewById(R.id.linear);
                    collageLayout.setDrawingCacheEnabled(true);
                    // A copy of the view's drawing cache, which the view recycles when it is
                    // detached. It is shared through the static field and FrameResources for the
                    // next screen.
                    capturedBitmap = Bitmap.createBitmap(collageLayout.getDrawingCache());
                    FrameResources.previewBitmap = capturedBitmap;
                    collageLayout.invalidate();
                    Intent intent = new Intent(getApplicationContext(),Activity_Frame_Text.class);
                    // Activity_Frame_Text checks only whether "id" is present, to take the collage
                    // from FrameResources instead of a file, so the value 3 is not read there.
                    intent.putExtra("id",3);
                    startActivity(intent);

                }
                else
                {
                    Toast.makeText(getApplicationContext(), "Select Photo", Toast.LENGTH_LONG).show();

                }

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                // recreate builds a new instance with the same Intent, so every slot state goes
                // back to 1 and the photos are cleared.
                recreate();
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap flips between VISIBLE and GONE; GONE also frees the scroll's space in
                // the layout.
                if (optionsVisible == 0)
                {
                    optionsScroll.setVisibility(View.VISIBLE);
                    optionsVisible = 1;
                }
                else
                {
                    optionsScroll.setVisibility(View.GONE);
                    optionsVisible = 0;
                }
            }
        });

        templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_Shape_Selection2.class);
                // The current shapeId goes to the chooser as "ids"; request code 4 is not checked
                // on return, only result code 4.
                intent.putExtra("ids", shapeId);
                startActivityForResult(intent, 4);
            }
        });

        // Every touch listener here returns false, so the event still reaches the button's click
        // listener. ACTION_DOWN fades the button to 0.3 over one second and ACTION_UP fades it
        // back.
        backgroundButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN : {
                        backgroundButton.startAnimation(fadeOut);
                    }
                    break;
                    case MotionEvent.ACTION_UP : {

                        backgroundButton.startAnimation(fadeIn);
                    }
                    break;
                }
                return false;
            }
        });
        doneButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN : {
                        doneButton.startAnimation(fadeOut);
                    }
                    break;
                    case MotionEvent.ACTION_UP : {

                        doneButton.startAnimation(fadeIn);
                    }
                    break;
                }
                return false;
            }
        });

        templateButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN : {
                        templateButton.startAnimation(fadeOut);
                    }
                    break;
                    case MotionEvent.ACTION_UP : {

                        templateButton.startAnimation(fadeIn);
                    }
                    break;
                }
                return false;
            }
        });

        refreshButton.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN : {
                        refreshButton.startAnimation(fadeOut);
                    }
                    break;
                    case MotionEvent.ACTION_UP : {

                        refreshButton.startAnimation(fadeIn);
                    }
                    break;
                }
                return false;
            }
        });

    }


    //////////////////////////////METHOD FOR LAUNCHING GALLERY///////////////////////////////////////////////
    public void launchGalleryPicker()
    {
        // Opens the system picker over external images. The choice comes back to onActivityResult
        // under PICK_FROM_GALLERY, carrying a content Uri in its data.
        Intent selectImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(selectImageIntent,PICK_FROM_GALLERY);
    }

    /////////////////////////////CALLBACK METHOD FOR BACK FROM ACTIVITY///////////////////////////////////////////////////
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The gallery result is only used when the user confirmed a pick and data came back; a
        // cancelled or failed pick leaves the slot empty and shows its button again below.
        if (requestCode == PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK && data != null)
        {
            try
            {
                // When the file cannot be decoded this throws before the button lines below run.
                // The slot's state stays 1, so the checks after this block show its button again.
                loadSelectedImage(resultCode, data);
                if(selectedSlot==1)
                {
                    pickButton1.setVisibility(View.INVISIBLE);
                }
                else if(selectedSlot==2)
                {
                    pickButton2.setVisibility(View.INVISIBLE);
                }
                else if(selectedSlot==3)
                {
                    pickButton3.setVisibility(View.INVISIBLE);
                }
                else if(selectedSlot==4)
                {
                    pickButton4.setVisibility(View.INVISIBLE);
                }

            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // These run after every gallery return, whether it succeeded or not. Every slot whose
        // state is still 1 gets its button back, including a button hidden by a cancelled pick.
        if (requestCode == PICK_FROM_GALLERY && slotState1 == 1) {pickButton1.setVisibility(View.VISIBLE);}
        if (requestCode == PICK_FROM_GALLERY && slotState2 == 1) {pickButton2.setVisibility(View.VISIBLE);}
        if (requestCode == PICK_FROM_GALLERY && slotState3 == 1) {pickButton3.setVisibility(View.VISIBLE);}
        if (requestCode == PICK_FROM_GALLERY && slotState4 == 1) {pickButton4.setVisibility(View.VISIBLE);}

        // The layout is picked again from the same shapeId table as in onCreate, and recreate()
        // runs onCreate, which binds the fields and listeners to the new views.
        if(resultCode==4)
        {
            if (shapeId == 9) {setContentView(R.layout.pic10);}
            if (shapeId == 10) {setContentView(R.layout.pic11);}
            if (shapeId == 11) {setContentView(R.layout.pic14);}
            if (shapeId == 12) {setContentView(R.layout.pic13);}
            if (shapeId == 13) {setContentView(R.layout.pic12);}
            if (shapeId == 18) {setContentView(R.layout.pic19);}
            if (shapeId == 19) {setContentView(R.layout.pic20);}
            recreate();
        }

    }

    public void loadSelectedImage(int resultCode, Intent imageReturnedIntent) throws IOException
    {
        // getData holds the picked item's Uri. getPathFromUri turns it into a file path because
        // BitmapFactory.decodeFile needs a path.
        selectedUri = imageReturnedIntent.getData();
        String selectedPath = getPathFromUri(selectedUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves both sides, giving a quarter of the pixels; for example, a
        // 4000×3000 photo decodes as 2000×1500.
        options.inSampleSize = 2;

        selectedBitmap = BitmapFactory.decodeFile(selectedPath, options);
        // A path that is null or cannot be decoded leaves the slot empty.
        if (selectedBitmap == null) throw new IOException("Cannot decode " + selectedPath);

        ////////////////////////SHOW THE SELECTED IMAGE IN ITS SLOT/////////////////////////////
        if (selectedSlot == 1)
        {
            photoView1.setImageBitmap(selectedBitmap);
            slotState1++;
        }

        if (selectedSlot == 2)
        {
            photoView2.setImageBitmap(selectedBitmap);
            slotState2++;

        }

        if (selectedSlot == 3)
        {
            photoView3.setImageBitmap(selectedBitmap);
            slotState3++;

        }

        if (selectedSlot == 4)
        {
            photoView4.setImageBitmap(selectedBitmap);
            slotState4++;

        }

    }

    public String getPathFromUri(Uri uri)
    {
        // A null projection returns every column, and DATA is then looked up by name. A null
        // cursor falls back to the path part of the Uri itself.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null)
        {
            return uri.getPath();
        }
        else
        {
            // Only the first row is read; a single picked item gives one row. With no row or no
            // DATA column the path is null.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            return filePath;
        }
    }

    /**
     * Takes a View as an onClick-style handler. Each of the ten ids one to ten sets the same
     * drawable as the collage background, and any other id leaves the background unchanged.
     */
    public void clikme(View v)
    {
        switch(v.getId())
        {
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
        super.onBackPressed();
        // super.onBackPressed finishes this screen. CLEAR_TOP with SINGLE_TOP then brings an
        // existing Activity_Shape_Selection forward and clears the screens above it, rather than
        // stacking a new copy.
        startActivity(new Intent(getApplicationContext(), Activity_Shape_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

    }
}
