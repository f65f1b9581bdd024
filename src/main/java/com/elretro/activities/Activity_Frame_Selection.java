/*
 * Lets the user pick one of ten collage frames and fill its photo slots, then renders the result
 * to a JPEG and opens Activity_Frame_Text. The previous and next buttons move currentPosition
 * between 0 and 9, store it in the "MyPref" preferences, clear every slot with resetPhotoSlots and
 * call showFrame, which leaves visible only the overlay group belonging to that frame. Tapping a
 * slot stores its index in selectedSlot and opens a camera-or-gallery dialog; onActivityResult
 * then decodes the chosen picture at half size into the photo view of that same slot and sets
 * hasPhoto. The select button needs hasPhoto to be 1, draws frameLayout into a bitmap, writes it
 * to external storage and registers it with the media store before moving on.
 */
package com.elretro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.AdManager;
import unnamed.ImageTouchListener;

/**
 * Registers itself as the listener of both slide animations, which is why it implements
 * AnimationListener; the three callbacks at the end of the class do nothing, so animations run
 * without any follow-up step.
 */
public class Activity_Frame_Selection extends Activity implements Animation.AnimationListener {

    /**
     * Frame drawables indexed by currentPosition. Its length of ten fixes the last valid position
     * at 9, which the next handler checks as frame.length-1, and showFrame has one switch case per
     * index, so adding a frame also needs a new case and a new overlay group.
     */
    private int[] frame = new int[]{R.drawable.collage_1, R.drawable.collage_2, R.drawable.collage_3,
            R.drawable.collage_4, R.drawable.collage_5, R.drawable.collage_6, R.drawable.collage_7,
            R.drawable.collage_8, R.drawable.collage_9, R.drawable.collage_10,
    };


    /**
     * Uri of the picture to load. The camera branch sets it to the file the camera writes to
     * before launching, and loadGalleryImage overwrites it with the picked item's Uri; it is saved
     * and restored across recreation together with selectedSlot.
     */
    Uri cameraImageUri;
    /**
     * Request code matched in onActivityResult for the camera; the gallery uses the literal 188,
     * so the two values must stay different for the branches to tell the results apart.
     */
    private static final int IMAGE_CAPTURE = 208;


    /**
     * Preference file "MyPref" holds the key "position", the last shown frame; prefsEditor is
     * created once in onCreate and reused by both navigation handlers.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Holds only 0 or 1 in this code; it starts at the int default 0, onCreate resets it again
     * through resetPhotoSlots, and the select handler compares it with exactly 1.
     */
    int hasPhoto;

    /**
     * The container captureFrame renders, so whatever is drawn inside it at that moment ends up in
     * the saved JPEG.
     */
    FrameLayout frameLayout;
    /**
     * Shows frame[currentPosition]; showFrame swaps its drawable and both navigation handlers
     * animate it.
     */
    ImageView frameImage;

    /**
     * Loaded from R.anim.leftorgt in onCreate; the next handler plays it on frameImage, and both
     * handlers also play it on a selector view after changing position.
     */
    Animation nextAnimation;
    /**
     * Loaded from R.anim.rgttolef; only the previous handler plays it, on frameImage.
     */
    Animation previousAnimation;

    /**
     * Ids of the 65 selector views that carry the add icon. Position i in this array,
     * relativeLayoutIds and galleryImageIds refers to one slot, and onCreate walks all three with
     * this array's length, so all three must keep the same length and order.
     */
    int imageViewIds[] = {
            R.id.imageViewID_1, R.id.imageViewID_2, R.id.imageViewID_3,
            R.id.imageViewID_4, R.id.imageViewID_5, R.id.imageViewID_6,
            R.id.imageViewID_7, R.id.imageViewID_8, R.id.imageViewID_9,
            R.id.imageViewID_10, R.id.imageViewID_11, R.id.imageViewID_12,
            R.id.imageViewID_13, R.id.imageViewID_14, R.id.imageViewID_15,
            R.id.imageViewID_16,R.id.imageViewID_17,R.id.imageViewID_18,
            R.id.imageViewID_19,R.id.imageViewID_20,R.id.imageViewID_21,
            R.id.imageViewID_22,R.id.imageViewID_23,R.id.imageViewID_24,
            R.id.imageViewID_25,R.id.imageViewID_26,R.id.imageViewID_27,
            R.id.imageViewID_28,R.id.imageViewID_29,R.id.imageViewID_30,
            R.id.imageViewID_31,R.id.imageViewID_32,R.id.imageViewID_33,
            R.id.imageViewID_34,R.id.imageViewID_35,R.id.imageViewID_36,
            R.id.imageViewID_37,R.id.imageViewID_38,R.id.imageViewID_39,
            R.id.imageViewID_40,R.id.imageViewID_41,R.id.imageViewID_42,
            R.id.imageViewID_43,R.id.imageViewID_44,R.id.imageViewID_45,
            R.id.imageViewID_46,R.id.imageViewID_47,R.id.imageViewID_48,
            R.id.imageViewID_49,R.id.imageViewID_50,R.id.imageViewID_51,
            R.id.imageViewID_52,R.id.imageViewID_53,R.id.imageViewID_54,
            R.id.imageViewID_55,R.id.imageViewID_56,R.id.imageViewID_57,
            R.id.imageViewID_58,R.id.imageViewID_59,R.id.imageViewID_60,
            R.id.imageViewID_61,R.id.imageViewID_62,R.id.imageViewID_63,
            R.id.imageViewID_64,R.id.imageViewID_65,
    };

    /**
     * Ids of the 65 overlay groups; showFrame makes one contiguous run of them visible per frame,
     * for example indexes 0 to 6 for frame 0 and 59 to 64 for frame 9.
     */
    int relativeLayoutIds[]={
            R.id.relativeLayoutID_1, R.id.relativeLayoutID_2, R.id.relativeLayoutID_3,
            R.id.relativeLayoutID_4, R.id.relativeLayoutID_5, R.id.relativeLayoutID_6,
            R.id.relativeLayoutID_7, R.id.relativeLayoutID_8, R.id.relativeLayoutID_9,
            R.id.relativeLayoutID_10, R.id.relativeLayoutID_11, R.id.relativeLayoutID_12,
            R.id.relativeLayoutID_13, R.id.relativeLayoutID_14, R.id.relativeLayoutID_15,
            R.id.relativeLayoutID_16,R.id.relativeLayoutID_17,R.id.relativeLayoutID_18,
            R.id.relativeLayoutID_19,R.id.relativeLayoutID_20,R.id.relativeLayoutID_21,
            R.id.relativeLayoutID_22,R.id.relativeLayoutID_23,R.id.relativeLayoutID_24,
            R.id.relativeLayoutID_25,R.id.relativeLayoutID_26,R.id.relativeLayoutID_27,
            R.id.relativeLayoutID_28,R.id.relativeLayoutID_29,R.id.relativeLayoutID_30,
            R.id.relativeLayoutID_31,R.id.relativeLayoutID_32,R.id.relativeLayoutID_33,
            R.id.relativeLayoutID_34,R.id.relativeLayoutID_35,R.id.relativeLayoutID_36,
            R.id.relativeLayoutID_37,R.id.relativeLayoutID_38,R.id.relativeLayoutID_39,
            R.id.relativeLayoutID_40,R.id.relativeLayoutID_41,R.id.relativeLayoutID_42,
            R.id.relativeLayoutID_43,R.id.relativeLayoutID_44,R.id.relativeLayoutID_45,
            R.id.relativeLayoutID_46,R.id.relativeLayoutID_47,R.id.relativeLayoutID_48,
            R.id.relativeLayoutID_49,R.id.relativeLayoutID_50,R.id.relativeLayoutID_51,
            R.id.relativeLayoutID_52,R.id.relativeLayoutID_53,R.id.relativeLayoutID_54,
            R.id.relativeLayoutID_55,R.id.relativeLayoutID_56,R.id.relativeLayoutID_57,
            R.id.relativeLayoutID_58,R.id.relativeLayoutID_59,R.id.relativeLayoutID_60,
            R.id.relativeLayoutID_61,R.id.relativeLayoutID_62,R.id.relativeLayoutID_63,
            R.id.relativeLayoutID_64,R.id.relativeLayoutID_65
    };

    /**
     * Ids of the 65 photo views that receive decoded pictures, paired by index with the selector
     * views.
     */
    int galleryImageIds[] = {
            R.id.gallery_camera_image_1, R.id.gallery_camera_image_2, R.id.gallery_camera_image_3,
            R.id.gallery_camera_image_4, R.id.gallery_camera_image_5, R.id.gallery_camera_image_6,
            R.id.gallery_camera_image_7, R.id.gallery_camera_image_8, R.id.gallery_camera_image_9,
            R.id.gallery_camera_image_10, R.id.gallery_camera_image_11, R.id.gallery_camera_image_12,
            R.id.gallery_camera_image_13, R.id.gallery_camera_image_14, R.id.gallery_camera_image_15,
            R.id.gallery_camera_image_16,R.id.gallery_camera_image_17,R.id.gallery_camera_image_18,
            R.id.gallery_camera_image_19,R.id.gallery_camera_image_20,R.id.gallery_camera_image_21,
            R.id.gallery_camera_image_22,R.id.gallery_camera_image_23,R.id.gallery_camera_image_24,
            R.id.gallery_camera_image_25,R.id.gallery_camera_image_26,R.id.gallery_camera_image_27,
            R.id.gallery_camera_image_28,R.id.gallery_camera_image_29,R.id.gallery_camera_image_30,
            R.id.gallery_camera_image_31,R.id.gallery_camera_image_32,R.id.gallery_camera_image_33,
            R.id.gallery_camera_image_34,R.id.gallery_camera_image_35,R.id.gallery_camera_image_36,
            R.id.gallery_camera_image_37,R.id.gallery_camera_image_38,R.id.gallery_camera_image_39,
            R.id.gallery_camera_image_40,R.id.gallery_camera_image_41,R.id.gallery_camera_image_42,
            R.id.gallery_camera_image_43,R.id.gallery_camera_image_44,R.id.gallery_camera_image_45,
            R.id.gallery_camera_image_46,R.id.gallery_camera_image_47,R.id.gallery_camera_image_48,
            R.id.gallery_camera_image_49,R.id.gallery_camera_image_50,R.id.gallery_camera_image_51,
            R.id.gallery_camera_image_52,R.id.gallery_camera_image_53,R.id.gallery_camera_image_54,
            R.id.gallery_camera_image_55,R.id.gallery_camera_image_56,R.id.gallery_camera_image_57,
            R.id.gallery_camera_image_58,R.id.gallery_camera_image_59,R.id.gallery_camera_image_60,
            R.id.gallery_camera_image_61,R.id.gallery_camera_image_62,R.id.gallery_camera_image_63,
            R.id.gallery_camera_image_64,R.id.gallery_camera_image_65
    };


    /**
     * Views resolved from the three id arrays in onCreate; all slot logic reaches the views
     * through these arrays by index.
     */
    ImageView[] photoImageViews;
    ImageView[] selectorImageViews;
    RelativeLayout[] frameOverlays;

    /**
     * File written by the last saveImage call, or null after an IOException there; the select
     * handler opens the text screen only when it is not null.
     */
    File savedFile;

    Uri fileUri;
    /**
     * Static, so it outlives this instance; it holds the bitmap decoded by the most recent camera
     * or gallery load and is replaced on each load rather than kept per slot.
     */
    public static Bitmap selectedBitmap;
    /**
     * Index of the shown frame, from 0 to 9; read from preferences in onCreate and written back on
     * every navigation click.
     */
    int currentPosition=0;
    /**
     * Field used as the loop counter by resetPhotoSlots; it holds 65 after each reset.
     */
    int index;
    /**
     * Slot that the next camera or gallery result fills; each slot listener sets it just before
     * opening the dialog.
     */
    int selectedSlot=0;

    /**
     * Its only uses here are initStartApp in onCreate and loadSecondInterstitial in the select
     * handler.
     */
    AdManager adHelper=new AdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are initialised before setContentView.
        adHelper.initStartApp(Activity_Frame_Selection.this);
        setContentView(R.layout.activity_main);

        // MODE_PRIVATE keeps the file to this app; the navigation handlers write to the same file
        // through prefsEditor.
        prefs=getSharedPreferences("MyPref",MODE_PRIVATE);
        prefsEditor=prefs.edit();
        // Defaults to 0 on first launch; the navigation handlers only ever store values from 0 to
        // 9, so the restored index fits frame.
        currentPosition=prefs.getInt("position",0);

        // Sized from the id arrays before the lookup loop fills them.
        photoImageViews=new ImageView[galleryImageIds.length];
        selectorImageViews=new ImageView[imageViewIds.length];
        frameOverlays=new RelativeLayout[relativeLayoutIds.length];

        // Both animations are loaded with the application context and given this activity as
        // listener, whose callbacks are empty.
        nextAnimation= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.leftorgt);
        previousAnimation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rgttolef);
        nextAnimation.setAnimationListener(Activity_Frame_Selection.this);
        previousAnimation.setAnimationListener(Activity_Frame_Selection.this);


        // Bound by imageViewIds.length yet also indexes galleryImageIds and relativeLayoutIds,
        // which works because all three hold 65 ids.
        for(int i=0;i<imageViewIds.length;i++) {
            photoImageViews[i]= (ImageView) findViewById(galleryImageIds[i]);
            selectorImageViews[i]=(ImageView)findViewById(imageViewIds[i]);
            frameOverlays[i]=(RelativeLayout)findViewById(relativeLayoutIds[i]);
        }

        // showFrame runs only after the views are resolved, because it sets frameImage and touches
        // every entry of frameOverlays; the restored position decides which overlay group starts
        // visible.
        frameLayout= (FrameLayout) findViewById(R.id.frameLayout);
        frameImage =(ImageView)findViewById(R.id.frame);
        showFrame(currentPosition);

        //Confirms the composed frame and moves on to the text screen...
        findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {

                // hasPhoto is 1 only when a photo has been placed since the last reset, so a frame
                // with no photos shows the toast instead of being saved.
                if(hasPhoto==1){
                    adHelper.loadSecondInterstitial(Activity_Frame_Selection.this);
                    // captureFrame sets savedFile, either to the written file or to null when the
                    // write throws an IOException, so the check on the next line decides whether
                    // the text screen opens.
                    captureFrame();
                    if (savedFile != null) startActivity(new Intent(getApplicationContext(),Activity_Frame_Text.class));
                }

                else {
                    Toast.makeText(Activity_Frame_Selection.this ,
                            "Select atleast one photo" , Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Moving Back In Frame Stack......
        findViewById(R.id.previous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // At frame 0 the position stays put; showFrame redraws the current frame without
               // clearing placed photos, and a toast points to the next button.
               if(currentPosition==0){
                showFrame(currentPosition);
                Toast.makeText(Activity_Frame_Selection.this,
                        "Please Click Next Button To Move Forward",
                        Toast.LENGTH_SHORT).show();
               }
               else{
                // Slots are cleared on every change of frame, so photos never carry over and
                // hasPhoto returns to 0; the user must place a photo again before selecting.
                frameImage.startAnimation(previousAnimation);
                resetPhotoSlots();
                --currentPosition;
                selectorImageViews[currentPosition].startAnimation(nextAnimation);

                // Shows the new frame's drawable and its overlay group; for example going from 3
                // to 2 hides overlays 20 to 24 and shows 13 to 19.
                showFrame(currentPosition);
            }
            // Runs in both branches, so the position is written even when it did not change;
            // commit writes synchronously before the click returns.
            prefsEditor.putInt("position",currentPosition);
            prefsEditor.commit();
            }
        });

        //Moving forward in frame stack...
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ten frames the last index is 9, so a click at 9 keeps the position and
                // shows a toast; the >= test also stops any larger value from advancing.
                if (currentPosition >= frame.length-1) {
                    showFrame(currentPosition);
                    Toast.makeText(Activity_Frame_Selection.this,
                            "Please Click Previous Button To Move Back",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // Same steps as the previous handler: reset the slots, animate, step the
                    // position, then draw the new frame.
                    resetPhotoSlots();
                    frameImage.startAnimation(nextAnimation);
                    ++currentPosition;
                    showFrame(currentPosition);
                    selectorImageViews[currentPosition].startAnimation(nextAnimation);
                }
            prefsEditor.putInt("position",currentPosition);
            prefsEditor.commit();
            }
        });



        // Puts every slot in its empty state and hasPhoto at 0 before the slot listeners are
        // attached.
        resetPhotoSlots();
        // Each of the 65 listeners below differs only in the index it stores; selectedSlot must be
        // set before showImageSourceDialog, because onActivityResult later reads it to pick the
        // photo view to fill.
        selectorImageViews[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=0;
                showImageSourceDialog();
            }
        });


        selectorImageViews[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=1;
                showImageSourceDialog();
            }
        });

        selectorImageViews[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=2;
                showImageSourceDialog();
            }
        });

        selectorImageViews[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=3;
                showImageSourceDialog();
            }
        });

        selectorImageViews[4].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=4;
                showImageSourceDialog();
            }
        });

        selectorImageViews[5].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=5;
                showImageSourceDialog();
            }
        });

        selectorImageViews[6].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=6;
                showImageSourceDialog();
            }
        });

        selectorImageViews[7].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=7;
                showImageSourceDialog();
            }
        });

        selectorImageViews[8].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=8;
                showImageSourceDialog();
            }
        });

        selectorImageViews[9].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=9;
                showImageSourceDialog();
            }
        });

        selectorImageViews[10].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=10;
                showImageSourceDialog();
            }
        });

        selectorImageViews[11].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=11;
                showImageSourceDialog();
            }
        });

        selectorImageViews[12].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=12;
                showImageSourceDialog();
            }
        });

        selectorImageViews[13].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=13;
                showImageSourceDialog();
            }
        });

        selectorImageViews[14].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=14;
                showImageSourceDialog();
            }
        });

        selectorImageViews[15].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=15;
                showImageSourceDialog();
            }
        });

        selectorImageViews[16].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=16;
                showImageSourceDialog();
            }
        });

        selectorImageViews[17].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=17;
                showImageSourceDialog();
            }
        });

        selectorImageViews[18].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=18;
                showImageSourceDialog();
            }
        });

        selectorImageViews[19].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=19;
                showImageSourceDialog();
            }
        });

        selectorImageViews[20].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=20;
                showImageSourceDialog();
            }
        });

        selectorImageViews[21].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=21;
                showImageSourceDialog();
            }
        });

        selectorImageViews[22].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=22;
                showImageSourceDialog();
            }
        });

        selectorImageViews[23].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=23;
                showImageSourceDialog();
            }
        });

        selectorImageViews[24].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=24;
                showImageSourceDialog();
            }
        });

        selectorImageViews[25].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=25;
                showImageSourceDialog();
            }
        });

        selectorImageViews[26].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=26;
                showImageSourceDialog();
            }
        });

        selectorImageViews[27].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=27;
                showImageSourceDialog();
            }
        });

        selectorImageViews[28].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=28;
                showImageSourceDialog();
            }
        });

        selectorImageViews[29].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=29;
                showImageSourceDialog();
            }
        });

        selectorImageViews[30].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=30;
                showImageSourceDialog();
            }
        });

        selectorImageViews[31].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=31;
                showImageSourceDialog();
            }
        });

        selectorImageViews[32].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=32;
                showImageSourceDialog();
            }
        });

        selectorImageViews[33].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=33;
                showImageSourceDialog();
            }
        });

        selectorImageViews[34].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=34;
                showImageSourceDialog();
            }
        });

        selectorImageViews[35].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=35;
                showImageSourceDialog();
            }
        });

        selectorImageViews[36].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=36;
                showImageSourceDialog();
            }
        });

        selectorImageViews[37].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=37;
                showImageSourceDialog();
            }
        });

        selectorImageViews[38].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=38;
                showImageSourceDialog();
            }
        });

        selectorImageViews[39].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=39;
                showImageSourceDialog();
            }
        });

        selectorImageViews[40].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=40;
                showImageSourceDialog();
            }
        });

        selectorImageViews[41].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=41;
                showImageSourceDialog();
            }
        });

        selectorImageViews[42].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=42;
                showImageSourceDialog();
            }
        });

        selectorImageViews[43].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=43;
                showImageSourceDialog();
            }
        });

        selectorImageViews[44].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=44;
                showImageSourceDialog();
            }
        });

        selectorImageViews[45].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=45;
                showImageSourceDialog();
            }
        });

        selectorImageViews[46].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=46;
                showImageSourceDialog();
            }
        });

        selectorImageViews[47].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=47;
                showImageSourceDialog();
            }
        });

        selectorImageViews[48].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=48;
                showImageSourceDialog();
            }
        });

        selectorImageViews[49].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=49;
                showImageSourceDialog();
            }
        });

        selectorImageViews[50].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=50;
                showImageSourceDialog();
            }
        });

        selectorImageViews[51].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=51;
                showImageSourceDialog();
            }
        });

        selectorImageViews[52].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=52;
                showImageSourceDialog();
            }
        });

        selectorImageViews[53].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=53;
                showImageSourceDialog();
            }
        });

        selectorImageViews[54].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=54;
                showImageSourceDialog();
            }
        });

        selectorImageViews[55].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=55;
                showImageSourceDialog();
            }
        });

        selectorImageViews[56].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=56;
                showImageSourceDialog();
            }
        });

        selectorImageViews[57].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=57;
                showImageSourceDialog();
            }
        });

        selectorImageViews[58].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=58;
                showImageSourceDialog();
            }
        });

        selectorImageViews[59].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=59;
                showImageSourceDialog();
            }
        });

        selectorImageViews[60].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=60;
                showImageSourceDialog();
            }
        });

        selectorImageViews[61].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=61;
                showImageSourceDialog();
            }
        });

        selectorImageViews[62].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=62;
                showImageSourceDialog();
            }
        });

        selectorImageViews[63].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=63;
                showImageSourceDialog();
            }
        });

        // Last slot; index 64 belongs to the overlay group shown for frame 9.
        selectorImageViews[64].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSlot=64;
                showImageSourceDialog();
            }
        });

        //Clears all placed photos...
        findViewById(R.id.undoImages).setOnClickListener(new OnClickListener() {
            // Clears every slot, not just the current frame's, and drops hasPhoto to 0, so select
            // refuses until a new photo is placed.
            @Override
            public void onClick(View v) {
                resetPhotoSlots();
            }
        });
    }

    /**
     * Restores all 65 slots to the empty state, with the add icon visible and the photo hidden,
     * and clears hasPhoto. Earlier bitmaps stay attached to the hidden views.
     */
    public void resetPhotoSlots(){
        hasPhoto=0;
        // Covers all 65 slots, including those in overlay groups that are currently hidden, so
        // switching frames never reveals an old photo.
        for (index = 0; index < imageViewIds.length; index++) {
            selectorImageViews[index].setVisibility(View.VISIBLE);
            selectorImageViews[index].setImageResource(R.drawable.ic_add_circle_outline);
            photoImageViews[index].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The parameter shadows the field of the same name, and each caller passes that field. The
     * drawable is set first, then all overlays are hidden and the switch shows one group: 7, 6, 7,
     * 5, 8, 4, 8, 9, 5 and 6 overlays for frames 0 to 9, 65 in all.
     */
    public void showFrame(int currentPosition){
        frameImage.setImageResource(frame[currentPosition]);
        // Hiding every overlay first means only the current frame's group remains visible after
        // the switch, whatever frame was shown before.
        hideFrameOverlays();
        // No default case is needed: an index outside 0 to 9 never gets here, since
        // frame[currentPosition] above throws first.
        switch (currentPosition) {

                case 0:
                    frameOverlays[0].setVisibility(View.VISIBLE);
                    frameOverlays[1].setVisibility(View.VISIBLE);
                    frameOverlays[2].setVisibility(View.VISIBLE);
                    frameOverlays[3].setVisibility(View.VISIBLE);
                    frameOverlays[4].setVisibility(View.VISIBLE);
                    frameOverlays[5].setVisibility(View.VISIBLE);
                    frameOverlays[6].setVisibility(View.VISIBLE);

                    break;

                case 1:
                    frameOverlays[7].setVisibility(View.VISIBLE);
                    frameOverlays[8].setVisibility(View.VISIBLE);
                    frameOverlays[9].setVisibility(View.VISIBLE);
                    frameOverlays[10].setVisibility(View.VISIBLE);
                    frameOverlays[11].setVisibility(View.VISIBLE);
                    frameOverlays[12].setVisibility(View.VISIBLE);
                    break;

                case 2:
                    frameOverlays[13].setVisibility(View.VISIBLE);
                    frameOverlays[14].setVisibility(View.VISIBLE);
                    frameOverlays[15].setVisibility(View.VISIBLE);
                    frameOverlays[16].setVisibility(View.VISIBLE);
                    frameOverlays[17].setVisibility(View.VISIBLE);
                    frameOverlays[18].setVisibility(View.VISIBLE);
                    frameOverlays[19].setVisibility(View.VISIBLE);
                    break;

                case 3:
                    frameOverlays[20].setVisibility(View.VISIBLE);
                    frameOverlays[21].setVisibility(View.VISIBLE);
                    frameOverlays[22].setVisibility(View.VISIBLE);
                    frameOverlays[23].setVisibility(View.VISIBLE);
                    frameOverlays[24].setVisibility(View.VISIBLE);


                    break;

                case 4:
                    frameOverlays[25].setVisibility(View.VISIBLE);
                    frameOverlays[26].setVisibility(View.VISIBLE);
                    frameOverlays[27].setVisibility(View.VISIBLE);
                    frameOverlays[28].setVisibility(View.VISIBLE);
                    frameOverlays[29].setVisibility(View.VISIBLE);
                    frameOverlays[30].setVisibility(View.VISIBLE);
                    frameOverlays[31].setVisibility(View.VISIBLE);
                    frameOverlays[32].setVisibility(View.VISIBLE);


                    break;

                case 5:
                    // Frame 5 has the smallest group, four slots at indexes 33 to 36.
                    frameOverlays[33].setVisibility(View.VISIBLE);
                    frameOverlays[34].setVisibility(View.VISIBLE);
                    frameOverlays[35].setVisibility(View.VISIBLE);
                    frameOverlays[36].setVisibility(View.VISIBLE);

                    break;

                case 6:
                    frameOverlays[37].setVisibility(View.VISIBLE);
                    frameOverlays[38].setVisibility(View.VISIBLE);
                    frameOverlays[39].setVisibility(View.VISIBLE);
                    frameOverlays[40].setVisibility(View.VISIBLE);
                    frameOverlays[41].setVisibility(View.VISIBLE);
                    frameOverlays[42].setVisibility(View.VISIBLE);
                    frameOverlays[43].setVisibility(View.VISIBLE);
                    frameOverlays[44].setVisibility(View.VISIBLE);

                    break;

                case 7:
                    // Frame 7 has the largest group, nine slots at indexes 45 to 53.
                    frameOverlays[45].setVisibility(View.VISIBLE);
                    frameOverlays[46].setVisibility(View.VISIBLE);
                    frameOverlays[47].setVisibility(View.VISIBLE);
                    frameOverlays[48].setVisibility(View.VISIBLE);
                    frameOverlays[49].setVisibility(View.VISIBLE);
                    frameOverlays[50].setVisibility(View.VISIBLE);
                    frameOverlays[51].setVisibility(View.VISIBLE);
                    frameOverlays[52].setVisibility(View.VISIBLE);
                    frameOverlays[53].setVisibility(View.VISIBLE);

                    break;

                case 8:
                    frameOverlays[54].setVisibility(View.VISIBLE);
                    frameOverlays[55].setVisibility(View.VISIBLE);
                    frameOverlays[56].setVisibility(View.VISIBLE);
                    frameOverlays[57].setVisibility(View.VISIBLE);
                    frameOverlays[58].setVisibility(View.VISIBLE);

                    break;

                case 9:
                    frameOverlays[59].setVisibility(View.VISIBLE);
                    frameOverlays[60].setVisibility(View.VISIBLE);
                    frameOverlays[61].setVisibility(View.VISIBLE);
                    frameOverlays[62].setVisibility(View.VISIBLE);
                    frameOverlays[63].setVisibility(View.VISIBLE);
                    frameOverlays[64].setVisibility(View.VISIBLE);

                    break;

        }
    }
    /**
     * Uses INVISIBLE rather than GONE, so hidden overlays still take up their layout space.
     */
    private void hideFrameOverlays(){
        for (int i = 0; i < frameOverlays.length; i++) {
            frameOverlays[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a fresh dialog on each slot tap; requestWindowFeature has to come before
     * setContentView. Both buttons dismiss the dialog before launching their activity, and neither
     * changes selectedSlot, which the caller already set.
     */
    public void showImageSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.camera_gallery_dailog);
        dialog.show();
        dialog.findViewById(R.id.camera).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The camera always writes to the same file at the root of external storage, so
                // each capture replaces the previous one; a bitmap already decoded into a slot is
                // unaffected.
                File file = new File(Environment.getExternalStorageDirectory(), "UPF.jpg");
                Uri imageUri = Uri.fromFile(file);
                // onActivityResult does not read the result intent for the camera, so
                // loadCameraImage relies on this field to find the file.
                cameraImageUri = imageUri;
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, imageUri), IMAGE_CAPTURE);
            }
        });

        dialog.findViewById(R.id.gallery).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Picks one item from the external image collection; the result's data Uri is what
                // loadGalleryImage reads.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 188);
            }
        });
    }

    /**
     * The camera flow's cameraImageUri and the slot it fills are saved and read back here, so a
     * capture still finds its file and slot after this screen was recreated while the camera ran.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Get the file url
        cameraImageUri = savedInstanceState.getParcelable("file_uri");
        // getInt falls back to 0 when the key is absent.
        selectedSlot = savedInstanceState.getInt("slot");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // cameraImageUri is still null if no picture has been requested yet; the Bundle then
        // stores null under this key.
        outState.putParcelable("file_uri", cameraImageUri);
        outState.putInt("slot", selectedSlot);
    }

    /**
     * Decodes the camera file into the selected slot. It throws IOException, caught in
     * onActivityResult, when the file cannot be decoded, and in that case no view changes.
     */
    public void loadCameraImage() throws IOException {
        String selectedImage = getRealPathFromUri(cameraImageUri);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Sample size 2 halves each dimension, so a 4000 x 3000 photo decodes to 2000 x 1500, a
        // quarter of the pixels and memory.
        options.inSampleSize = 2;

                selectedBitmap = BitmapFactory.decodeFile(selectedImage,options);
                // A path that is null or cannot be decoded leaves the slot empty.
                if (selectedBitmap == null) throw new IOException("Cannot decode " + selectedImage);

                // The selector is hidden so only the photo shows in that slot; it comes back on
                // the next reset.
                selectorImageViews[selectedSlot].setVisibility(View.INVISIBLE);

                photoImageViews[selectedSlot].setVisibility(View.VISIBLE);
                photoImageViews[selectedSlot].setImageBitmap(selectedBitmap);
                // A new ImageTouchListener is attached on each load, replacing any earlier one on
                // that view.
                photoImageViews[selectedSlot].setOnTouchListener(new ImageTouchListener());
                // Marks that at least one photo has been placed, which the select button requires.
                // resetPhotoSlots sets it back to 0.
                hasPhoto=1;

    }

    /**
     * Same steps as loadCameraImage, except the Uri comes from the picker's result and is written
     * into cameraImageUri, so a later saved state carries the gallery Uri.
     */
    public void loadGalleryImage(Intent data) throws IOException {
        cameraImageUri = data.getData();
        // For a media store Uri the path comes from the DATA column of the query result.
        String selectedImage = getRealPathFromUri(cameraImageUri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;

                selectedBitmap = BitmapFactory.decodeFile(selectedImage,options);
                if (selectedBitmap == null) throw new IOException("Cannot decode " + selectedImage);
                selectorImageViews[selectedSlot].setVisibility(View.INVISIBLE);
                photoImageViews[selectedSlot].setVisibility(View.VISIBLE);
                photoImageViews[selectedSlot].setImageBitmap(selectedBitmap);
                photoImageViews[selectedSlot].setOnTouchListener(new ImageTouchListener());
                hasPhoto=1;

    }
    /**
     * Turns a Uri into a file path for BitmapFactory.decodeFile. A null cursor falls back to
     * uri.getPath(), which for a Uri built with Uri.fromFile, as in the camera branch, is that
     * file's path; otherwise the cursor is closed before the path is returned.
     */
    public String getRealPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        } else {
            // With no row or no DATA column the path is null.
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // The && binds tighter than ?:, so the column is read only when a first row exists and
            // the column was found.
            String realPath = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            return realPath;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // The camera branch needs RESULT_OK but ignores data, since the picture is in the file
            // given as EXTRA_OUTPUT; the gallery branch that follows checks only that data is
            // present, not the result code.
            if (requestCode == IMAGE_CAPTURE && resultCode == RESULT_OK) {
                try {
                    loadCameraImage();
                } catch (IOException e) {
                    // A failed decode is only logged; the slot keeps its previous content and
                    // hasPhoto its previous value.
                    e.printStackTrace();
                }
            } else if (requestCode == 188 && data != null) {
                try {
                    loadGalleryImage(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Reached for any other case, such as a camera result that is not RESULT_OK or a
                // picker result with no data.
                Toast.makeText(Activity_Frame_Selection.this , "Some Thing Went Wrong" , Toast.LENGTH_SHORT).show();
            }
    }

    /**
     * Copies frameLayout's drawing cache into a new bitmap while the cache is enabled, and passes
     * that copy, not the cache bitmap, to saveImage.
     */
    public void captureFrame(){
        frameLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
        frameLayout.setDrawingCacheEnabled(false);
        saveImage(bitmap);
    }

    /**
     * Writes the bitmap as a JPEG to a fixed file at the root of external storage and adds a media
     * store row for it. On success savedFile names that file, on IOException it becomes null, and
     * any other exception is caught with no action, which leaves savedFile set.
     */
    private void saveImage(Bitmap bitmap) {
        String dirPath = Environment.getExternalStorageDirectory().toString();
        File fileDir = new File(dirPath + "/");
        if (!fileDir.exists()) //check if directory exist or not if not then create it
        {
            fileDir.mkdir();
        }

        // A fixed name, so each save overwrites the previous composite.
        savedFile = new File(fileDir, "FamilyTree_PF" + ".jpg");
        // The stream is closed by try-with-resources on every path out of the block.
        try (OutputStream fout = new FileOutputStream(savedFile)) {
            // Quality 90 of 100; a false return from compress is turned into an IOException, so it
            // takes the same route as a write failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout)) throw new IOException("JPEG not written"); //compress image into our image file
            fout.flush();
            ContentValues values = new ContentValues();
            values.put(Images.Media.DATA, savedFile.getPath());
            // lastModified is read after the flush and is in milliseconds since the epoch, the
            // unit DATE_TAKEN uses.
            values.put(Images.Media.DATE_TAKEN, savedFile.lastModified());
            // Each save inserts a row for the file path, then notifyChange is sent for its file
            // Uri.
            getApplication().getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + savedFile.getPath()), null);
        } catch (IOException e) {
            // No file was written, so the select button does not go on to the text screen.
            savedFile = null;
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {

        }
    }

    /**
     * Empty: the activity listens to both animations but reacts to none of their events.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Nothing happens when an animation ends; the handlers change position and call showFrame
     * right after starting it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    /**
     * Nothing happens on repeat either.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
