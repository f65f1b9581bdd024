/*
 * Shows one image from the FamilyTree_PF folder, picked by the "POSITION" extra, and offers to
 * delete it or share it. onCreate lists the folder, fills only the path at that position and
 * decodes it into the bitmap field. The delete handler reads the path array at currentIndex and
 * the share handler compresses the bitmap field, so both rely on what onCreate set. Back and
 * delete both return to the grid screen.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elretro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdManager;

public class Activity_PhotoCollage_Display extends Activity {
	File photoFolder;
	/**
	 * Only the entry at the opened position is filled; the other entries stay null.
	 */
	String[] photoFilePaths;
	File[] photoFileList;
	/**
	 * Set equal to position; the delete handler reads the path at this index.
	 */
	int currentIndex;
	int position;
	Bitmap bitmap;
	ImageView imageView;
	File imageFile;
	FileOutputStream outputStream;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image_vertical);

		// Ads
		LinearLayout ad = (LinearLayout) findViewById(R.id.Ad);
		ad.addView(adHelper.createLayout(this));
		adHelper.showTopBanner(this);
		
		photoFolder = new File(Environment.getExternalStorageDirectory(),
				"FamilyTree_PF");
		imageFile = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ "/", "FamilyTree_PF.jpg");

		final Intent intent = getIntent();
		// The launcher icon is decoded first so that sharing has a bitmap even when the folder is
		// missing.
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher);

		// A missing extra opens the first file.
		position = intent.getIntExtra("POSITION", 0);
		imageView = (ImageView) findViewById(R.id.image1);
		if (photoFolder.isDirectory()) {
			photoFileList = photoFolder.listFiles();
			photoFilePaths = new String[photoFileList.length];

			currentIndex = position;
			// The position comes from the grid screen's own listing, so it selects the tapped
			// photo only while both listings keep the same order.
			photoFilePaths[position] = photoFileList[position]
					.getAbsolutePath();
			// If decoding fails, the icon is decoded again, so a later share still has a bitmap.
			bitmap = BitmapFactory.decodeFile(photoFilePaths[position]);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			} else {
				imageView
						.setBackgroundResource(R.mipmap.ic_launcher);
				bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
			}
		}

		// Delete
		findViewById(R.id.text_delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String path = photoFilePaths[currentIndex];

				File file = new File(path);
				Toast.makeText(getApplicationContext(), file.delete() ? "File Deleted" : "File Not Deleted",
						Toast.LENGTH_LONG).show();

				// Opening the grid screen again makes it list the folder afresh, so the deleted
				// file no longer appears there.
				startActivity(new Intent(getApplicationContext(), Activity_My_Photo_collage_Creation.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
			}
		});

		// Share
		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/*");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 is the maximum JPEG quality; the whole encoded image is held in
				// memory before it is written out.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				// The same temp.jpg at the storage root is used on every share; createNewFile
				// leaves an existing file, and the stream below overwrites its contents.
				File f = new File(Environment.getExternalStorageDirectory()
						+ File.separator + "temp.jpg");

				try {
					f.createNewFile();
					outputStream = new FileOutputStream(f);
					outputStream.write(bytes.toByteArray());
					outputStream.close();

				} catch (IOException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_LONG).show();
					// Returning here means no share chooser is offered when the file could not be
					// written.
					return;
				}
				// The stream is named by a fixed /sdcard path, so it refers to the file written
				// above only where that path maps to the external storage directory.
				share.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("file:///sdcard/temp.jpg"));

				share.putExtra(
						Intent.EXTRA_TEXT,
						" "
								+ getString(R.string.app_name)
								+ " \n\nThis image is edited using .. \nhttps://play.google.com/store/apps/details?id="
								+ getApplicationContext().getPackageName());

				try {
					startActivity(Intent.createChooser(share, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(),
							"Please Connect To Internet", Toast.LENGTH_LONG)
							.show();
				}

			}
		});

	}

	/**
	 * super finishes this screen, then the grid screen is brought forward with CLEAR_TOP and
	 * SINGLE_TOP.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),
				Activity_My_Photo_collage_Creation.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
}
