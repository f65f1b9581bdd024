/*
 * A static, app-wide holder for the frame drawable ids and two bitmaps that any class can read or
 * replace.
 */
package unnamed;

import android.graphics.Bitmap;

import com.elretro.R;

public class FrameResources 
{
	public static int[] frameIds = {
								R.drawable.frames01,
							
								R.drawable.frames02,
							
								R.drawable.frames03,
							
								R.drawable.frames04,
							
								R.drawable.frames05,
							
								R.drawable.frames06,
							
								R.drawable.frames07,
							
								R.drawable.frames08,
							
								R.drawable.frames09,
							
								R.drawable.frames010,

		 };
	
	/**
	 * Both bitmaps start null, so readers must handle null until one is assigned.
	 */
	public static Bitmap frameBitmap = null;
	
	public static Bitmap previewBitmap = null;

}
