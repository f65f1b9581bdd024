/*
 * Supplies a grid with one cell per collage drawable, showing each drawable as the background of
 * an ImageView in an inflated layout.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elretro.R;

public class CollageAdapter extends BaseAdapter
{
    private Context mContext;

    /**
     * The array order sets the grid position, so position 0 shows collage_1. getCount, getItem and
     * getView all index this array, so its length is the item count.
     */
    public int[] collageImages = {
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

    LayoutInflater inflater=null;

    public CollageAdapter(Context c)
    {
        mContext = c;
    }

    @Override
    public int getCount() {
        return collageImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id, boxed as an Integer.
        return collageImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A fresh row is inflated on each call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        inflater=LayoutInflater.from(mContext);

        View shape=inflater.inflate(R.layout.shape_item_gridview, null);

        ImageView shapeimg=(ImageView)shape.findViewById(R.id.img_moreapps);

        shapeimg.setBackgroundResource(collageImages[position]);

        return shape;
    }
}
