/*
 * Lists the image files in the FamilyTree_PF folder on external storage and shows them in a
 * two-column grid, or shows a placeholder panel with a button to the start page when there are
 * none. onCreate fills parallel arrays of paths and names from the folder listing, and the inner
 * adapter reads them by position to decode each cell's bitmap. Tapping a cell opens the display
 * screen with that cell's adapter position as the "POSITION" extra and finishes this screen. The
 * display screen lists the same folder again and indexes its listing by that position.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elretro.R;

import java.io.File;

import unnamed.AdManager;
import unnamed.ConnectivityChecker;

public class Activity_My_Photo_collage_Creation extends Activity {
	/**
	 * Stays null when external storage is not mounted; the null check before listing relies on
	 * that.
	 */
	File photoDirectory;
	/**
	 * Parallel to photoFiles, so index i of each array describes the same file; both stay null
	 * when the folder could not be listed.
	 */
	public String[] photoNames, photoPaths;
	public File[] photoFiles;
	RelativeLayout photoLayout, noPhotosLayout;
	private GridLayoutManager gridLayoutManager;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adHelper.initStartApp(this);

		setContentView(R.layout.activity_mycreation_photocollage);
			
		// Back
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_My_Photo_collage_Creation.this,
						Activity_Start_Page.class);
				startActivity(intent);
			}
		});

		// The banner container is filled only when a connection is reported, so offline the Ad
		// layout stays empty.
		if (ConnectivityChecker.getInstance(this).isOnline())
		{
		// Ads
		LinearLayout ad = (LinearLayout) findViewById(R.id.Ad);
		ad.addView(adHelper.createLayout(this));
		adHelper.showBottomBanner(this);
		}

		// When storage is not mounted, only a toast is shown and photoDirectory stays null, which
		// leads to the empty-state panel below.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Error! No SDCARD Found!", Toast.LENGTH_LONG)
					.show();
		} else {
			final File mediaStorage = Environment.getExternalStorageDirectory();
			photoDirectory = new File(mediaStorage.getAbsolutePath()
					+ "/FamilyTree_PF/");
			// Creates the folder on first run; the result is ignored, since the isDirectory check
			// below decides whether anything is listed.
			photoDirectory.mkdir();
		}

		if (photoDirectory != null && photoDirectory.isDirectory()) {
			// listFiles returns null if the folder cannot be read; it then counts as empty, as the
			// array lengths below depend on it not being null.
			photoFiles = photoDirectory.listFiles();
			if (photoFiles == null) photoFiles = new File[0];
			photoPaths = new String[photoFiles.length];
			photoNames = new String[photoFiles.length];
			
			for (int i = 0; i < photoFiles.length; i++) {
				photoPaths[i] = photoFiles[i].getAbsolutePath();
				photoNames[i] =   photoFiles[i].getName();
			}
		}						
		
		noPhotosLayout = (RelativeLayout) findViewById(R.id.relative_layout1);
		photoLayout = (RelativeLayout) findViewById(R.id.rl);
		
		TextView sampleText = (TextView) findViewById(R.id.sampletext);

		// A null array covers missing storage or a missing folder, and a zero length covers an
		// empty folder; both show the placeholder.
		if ((photoFiles == null || photoFiles.length == 0)) {
			photoLayout.setVisibility(View.INVISIBLE);
			noPhotosLayout.setVisibility(View.VISIBLE);
			// Lets
			findViewById(R.id.lets).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Activity_My_Photo_collage_Creation.this,
							Activity_Start_Page.class);
					startActivity(intent);					
				}
			});
		} else {
			photoLayout.setVisibility(View.VISIBLE);
			noPhotosLayout.setVisibility(View.INVISIBLE);

			// Two columns per row.
			gridLayoutManager = new GridLayoutManager(this, 2);
			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(gridLayoutManager);
			// The adapter keeps these same arrays, so its positions match the indexes filled in
			// the loop above.
			PhotoAdapter adapter = new PhotoAdapter(this, photoPaths, photoNames);
			recyclerView.setAdapter(adapter);
		}

	}

	/**
	 * Binds grid position i to the file at photoPaths[i]; the item count is the number of paths.
	 */
	public class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
		private String[] filepath;
		private Context context;
		String[] fileNames;
		public PhotoAdapter(Context context, String[] filepath, String[] filenames) {
			super();
			this.context = context;
			this.filepath = filepath;
			this.fileNames = filenames;
		}

		@Override
		public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View item = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.mycration_image_display, null);
			PhotoViewHolder holder = new PhotoViewHolder(item);
			return holder;
		}

		@Override
		public void onBindViewHolder(PhotoViewHolder holder, int position) {
			try {
				// decodeFile returns null for a file it cannot decode, which leaves that cell
				// blank instead of reaching the toast below.
				Bitmap bitmap = BitmapFactory.decodeFile(filepath[position]);
				holder.photoView.setImageBitmap(bitmap);
			} catch (Exception e) {
				Toast.makeText(context.getApplicationContext(),
						"SomeThing Went Wrong Please Go back", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public int getItemCount() {
			return filepath.length;
		}
	}

	/**
	 * Makes the whole cell view clickable; the click opens that photo on its own screen.
	 */
	public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView photoView;

		public PhotoViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
		
			photoView = (ImageView) itemView.findViewById(R.id.country_photo);
		}

		@Override
		public void onClick(View v) {
			final Context context = v.getContext();
			Intent intent = new Intent(context,Activity_PhotoCollage_Display.class);
			// The adapter position equals the index into photoPaths, which the display screen uses
			// to pick the same entry from its own listing.
			intent.putExtra("POSITION",	getAdapterPosition());
			startActivity(intent);
			// This screen is finished, so returning from the display screen starts a fresh
			// instance that lists the folder again.
			finish();

		}
	}

	/**
	 * super finishes this screen; CLEAR_TOP with SINGLE_TOP then brings an existing start page
	 * forward, removing the screens above it, instead of stacking a new copy.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),
				Activity_Start_Page.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
	}
}
