/*
 * Shows the finished collage, lets the user lay text images and a frame over it, and saves the
 * result as a JPEG before opening Activity_Share. onCreate finds the views in init, loads the
 * collage in loadBackgroundImage, then wires listeners. The collage comes from
 * FrameResources.previewBitmap when the Intent has an "id" extra, otherwise from a file on
 * external storage. Text images come from TextView_Tabs_Activity through its shared textBitmaps
 * list: each result adds the newest entry as a view, and undo removes the last view and the last
 * entry together so the two stay in step.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elretro.R;
import com.elretro.text.TextView_Tabs_Activity;
import com.elretro.views.HorizontalListView;
import com.elretro.views.StickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdManager;
import unnamed.FrameResources;
import unnamed.ImageTouchListener;
import unnamed.ShadeAdapter;

public class Activity_Frame_Text extends Activity
{
    private Bitmap bitmap;

    ImageView collageView;
    AdManager adHelper;
    RelativeLayout finalDrawLayout, textContainer, stickerContainer;
    LinearLayout textButton,cancelButton,saveButton;
    Bitmap savedBitmap;

    private StickerView mCurrentView;
    List<ImageView> addedViews;
    HorizontalListView framesList;

    private int frame[] = {
            R.drawable.collage_1,
            R.drawable.collage_2,
            R.drawable.collage_3,
            R.drawable.collage_4,
            R.drawable.collage_5,
            R.drawable.collage_6,
            R.drawable.collage_7,
            R.drawable.collage_8,
            R.drawable.collage_9,
            R.drawable.collage_10,
    };

    /**
     * The list and helper are created in the constructor, before onCreate, so they exist before
     * any result or undo reaches this screen.
     */
    public Activity_Frame_Text()
    {
        addedViews = new ArrayList<>();
        adHelper = new AdManager();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_effects_text_sticker);
        // init must run first, because loadBackgroundImage and setupListeners use the view
        // references it sets.
        init();
        loadBackgroundImage();
        setupListeners();

    }

    private void init()
    {
        finalDrawLayout = (RelativeLayout) findViewById(R.id.final_draw_image);
        textContainer = (RelativeLayout) findViewById(R.id.text_view);
        stickerContainer = (RelativeLayout) findViewById(R.id.sticker_view);
        textButton = (LinearLayout) findViewById(R.id.text_button);
        cancelButton = (LinearLayout) findViewById(R.id.text_cancel_button);
        saveButton = (LinearLayout) findViewById(R.id.save_button);
        collageView = (ImageView) findViewById(R.id.collage_image);
        framesList = (HorizontalListView) findViewById(R.id.frames_list);
        // Adapter positions index FrameResources.frameIds, the same array the item click uses, so
        // position n shows and applies frame n.
        framesList.setAdapter(new ShadeAdapter(this, FrameResources.frameIds));



    }


    ////////////////////////LOADING COLLAGE IMAGE FROM STORAGE AND SHOWING IT/////////////////////////////
    public void loadBackgroundImage()
    {
        // This reads a fixed file at the external storage root, unless a collage editor started
        // this screen with an "id" extra and left its collage in FrameResources.previewBitmap.
        // decodeFile returns null when the file is missing or cannot be decoded, and the not-found
        // message shows.
        file = new File ( Environment.getExternalStorageDirectory() + File.separator + "FamilyTree_PF.jpg");
        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (getIntent().hasExtra("id"))
        {
            bitmap = FrameResources.previewBitmap;
        }
        try
        {
            collageView.setImageBitmap(bitmap);
            // setImageBitmap(null) just clears the view, so a null bitmap is turned into an
            // exception here to reach the not-found toast.
            if (bitmap == null) throw new FileNotFoundException(file.getPath());
        }
        catch (Exception e) {
            Toast.makeText(this, "Image Not Found, Please Check Your In Your Storage Device", Toast.LENGTH_SHORT).show();

        }
    }

    public void setupListeners()
    {

        textButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent textIntent = new Intent(getApplicationContext(), TextView_Tabs_Activity.class);
                // Request code 2; onActivityResult tests only the result code, 1.
                startActivityForResult(textIntent,2);

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                undoLastText();
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The save runs to completion before Activity_Share is started, and only a saved
                // file leaves file set.
                saveCollage();
                if (file != null) startActivity(new Intent(getApplicationContext(),Activity_Share.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

            }
        });

        framesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Sets the frame as the sticker container's background, replacing any earlier
                // choice.
                stickerContainer.setBackgroundResource(FrameResources.frameIds[position]);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (resultCode == 1)
        {
            // The newest text image is the last entry of the shared list
            // TextView_Tabs_Activity.textBitmaps.
            if (TextView_Tabs_Activity.textBitmaps.size()>0)
            {
                // For example, with three entries in the list the index is 2, the newest text
                // image.
                int value = TextView_Tabs_Activity.textBitmaps.size() - 1;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                ImageView addedView = new ImageView(this);
                addedView.setLayoutParams(layoutParams);
                addedView.setMaxHeight(50);
                addedView.setMaxWidth(50);
                addedView.setImageBitmap(TextView_Tabs_Activity.textBitmaps.get(value));
                textContainer.addView(addedView);
                addedViews.add(addedView);
                addedView.setOnTouchListener(new ImageTouchListener());
            }
        }
    }

    ////////////////////////UNDO FUNCTIONALITY FOR TEXT//////////////////////////////////////////
    public void undoLastText()
    {
        // Does nothing when no text view has been added. Otherwise the newest view is set GONE
        // rather than removed from textContainer, so it stays a child but is neither drawn nor
        // laid out.
        if (addedViews.size()>0)
        {
            addedViews.get(addedViews.size()-1).setVisibility(View.GONE);
            addedViews.remove(addedViews.size()-1);
            TextView_Tabs_Activity.textBitmaps.remove(TextView_Tabs_Activity.textBitmaps.size()-1);

        }
    }

    ///////////////////////////SAVING FINAL IMAGE//////////////////////////////////////////////
    public void saveCollage()
    {
        finalDrawLayout.setDrawingCacheEnabled(true);
        // Bitmap.createBitmap copies the cache, so the snapshot survives the cache being dropped
        // when caching is disabled below.
        finalDrawLayout.buildDrawingCache(true);
        savedBitmap = Bitmap.createBitmap(finalDrawLayout.getDrawingCache());
        FrameResources.frameBitmap = savedBitmap;

        if (FrameResources.frameBitmap == null) {
            Toast.makeText(this, "Bitmap Is Null.", Toast.LENGTH_SHORT).show();
        }

        finalDrawLayout.setDrawingCacheEnabled(false);
        saveImage(savedBitmap);
    }


    //////////////////////////////////SAVING FINAL IMAGE INTO STORAGE//////////////////////////////////////////////////
    private void saveImage(Bitmap finalBitmap)
    {
        String root = Environment.getExternalStorageDirectory().toString();
        // mkdir creates only the last folder, under the external storage root.
        File myDir = new File(root + "/FamilyTree_PF");
        if (!myDir.exists())
        {
            myDir.mkdir();
        }
        // The name comes from System.currentTimeMillis, so saves made in different milliseconds
        // get different files, such as "Image" followed by the millisecond count and ".jpg".
        String fname = "Image" + System.currentTimeMillis() + ".jpg";
        file = new File(myDir, fname);
        // try-with-resources closes the stream on success and on failure; a false result from
        // compress is turned into an IOException so the catch below handles it.
        try (OutputStream stream = new FileOutputStream(this.file)) {
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)) throw new IOException("JPEG not written");
            stream.flush();
            ContentValues values = new ContentValues();
            // Registers the file with MediaStore by its path, with DATE_TAKEN set to the file's
            // last-modified time in milliseconds.
            values.put(MediaStore.Images.Media.DATA, this.file.getPath());
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, this.file.lastModified());
            getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            getApplication().getContentResolver().notifyChange(Uri.parse("file://" + this.file.getPath()), null);

        }
        catch (IOException e)
        {
            // No file was written, so the save button does not go on to the share page.
            file = null;
            Toast.makeText(this, "Image Not Saved", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {

        }
    }
    /**
     * First set by loadBackgroundImage to the source file, then replaced by each save with the new
     * output file, or set to null after an I/O failure. The save button tests it before opening
     * Activity_Share.
     */
    private File file;

    @Override
    public void onBackPressed() {

        // While framesList is shown the press is consumed and nothing happens. Otherwise the
        // screen finishes and an existing Activity_Frame_Selection is brought forward with the
        // screens above it cleared.
        if (!framesList.isShown()) {
            super.onBackPressed();
            startActivity(new Intent(getApplicationContext(), Activity_Frame_Selection.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
    }
}
