/*
 * Shows an int array of drawable ids as a grid of images, one ImageView per entry, reusing the
 * colour cell layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elretro.R;

public class ShadeAdapter extends BaseAdapter
{
    Context context;

    int[] shadeImages;

    public static String tag = "n";

    /**
     * Leaves shadeImages null, so getCount throws unless the two-argument constructor is used.
     */
    public ShadeAdapter()
    {
        context = null;

        shadeImages = null;
    }

    public ShadeAdapter(Context context, int[] ShadeImages)
    {
        this.context = context;

        this.shadeImages = ShadeImages;
    }

    @Override
    public int getCount() {
        return shadeImages.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.a_adapter_color_text, parent, false);

        ImageView imageView = (ImageView) row.findViewById(R.id.img_color1);

        // Every position must be a valid index into shadeImages. setImageResource loads the
        // drawable each time a row is built, because convertView is ignored.
        imageView.setImageResource(shadeImages[position]);

        return row;
    }
}
