/*
 * Shows the same grid of collage layouts for picking a different one, opened with an "ids" extra
 * that names the layout currently in use. A tap records the position in the static selectedShape,
 * opens the editor for that layout's number of images with the position as the "id" extra, and
 * finishes this screen. Back instead returns a result code equal to the number of images in the
 * layout named by "ids", using the same grouping of positions as the tap handler. The caller can
 * use that code to tell which kind of editor to resume.
 */
package com.elretro.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elretro.R;

import unnamed.AdManager;
import unnamed.CollageAdapter;

public class Activity_Shape_Selection2 extends Activity {
	GridView gridView;
	/**
	 * Read from the "ids" extra and used only to choose the result code on back.
	 */
	int shapeId;
	/**
	 * Static, so the last tapped position stays readable after this screen is finished.
	 */
	public static int selectedShape = 0;
	AdManager adHelper = new AdManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_collage);
		Intent intent = getIntent();
		// The starting intent must carry extras, since getExtras returns null when it has none; a
		// bundle without "ids" gives 0.
		Bundle b = intent.getExtras();
		shapeId = b.getInt("ids");
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new CollageAdapter(this));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Recorded before the branches, so it is set even for a position that opens
				// nothing.
				selectedShape = position;

				// Position 0 opens the single-image editor, and unlike every other branch it
				// passes no "id" extra.
				if (position == 0) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Single_Shap.class);
					startActivity(i);
					finish();
				}
				// Positions 1 and 2 are the two-image layouts.
				if (position == 1) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Two_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 2) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Two_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				// Positions 3 to 8 are the three-image layouts.
				if (position == 3) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 4) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 5) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 6) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 7) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 8) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Three_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				// Positions 9 to 13 are the four-image layouts.
				if (position == 9) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 10) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 11) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 12) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 13) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				// Positions 14 to 17 are the five-image layouts.
				if (position == 14) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Five_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 15) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Five_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 16) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Five_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 17) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Five_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				// Positions 18 and 19 go back to the four-image editor even though they come after
				// the five-image group; a position above 19 opens nothing and this screen stays
				// open.
				if (position == 18) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
				if (position == 19) {
					Intent i = new Intent(getApplicationContext(),
							Activity_Four_Images.class);
					i.putExtra("id", position);
					startActivity(i);
					finish();
				}
			}

		});

	}

	@Override
	public void onBackPressed() {
		// The result code is the image count of layout shapeId, by the same grouping as the tap
		// handler: shapeId 0 gives 1, 2 gives 2, 12 gives 4, 16 gives 5 and 18 gives 4. An id
		// outside 0 to 19 sets no result, so the default result, RESULT_CANCELED, is sent.
		if (shapeId == 0) {
			// The empty intent carries no data; the caller receives only the code.
			setResult(1, new Intent());

			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 1) {
			setResult(2, new Intent());

			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 2) {
			setResult(2, new Intent());

			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 3) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();

		} else if (shapeId == 4) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 5) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 6) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 7) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 8) {
			setResult(3, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 9) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 10) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 11) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 12) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 13) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 14) {
			setResult(5, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 15) {
			setResult(5, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 16) {
			setResult(5, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 17) {
			setResult(5, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 18) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		} else if (shapeId == 19) {
			setResult(4, new Intent());
			Activity_Shape_Selection2.this.finish();
		}
		// Runs after setResult, as finishing sends the result set by then.
		super.onBackPressed();
	}
}
