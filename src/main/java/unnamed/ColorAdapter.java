/*
 * Fills a grid with colour swatches, one cell per entry of the int array it is given.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elretro.R;

public class ColorAdapter extends BaseAdapter
{

    Context context;

    int[] colors;

    public static String marker = "m";



    /**
     * Leaves colors null, so getCount throws a NullPointerException unless the two-argument
     * constructor is used.
     */
    public ColorAdapter()
    {
        context = null;

        colors = null;
    }

    public ColorAdapter(Context context, int[] Colors)
    {
        this.context = context;

        this.colors = Colors;
    }

    @Override
    public int getCount() {
        return colors.length;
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
        // Inflating with the parent but attachToRoot false gives the row the grid's layout params
        // without adding it to the grid. A new row is built on every call.
        View row = LayoutInflater.from(context).inflate(R.layout.a_adapter_color_text, parent, false);

        ImageView imageView = (ImageView) row.findViewById(R.id.img_color1);

        // The first cell shows an image instead of a colour swatch
        if(position == 0)
        {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.button20));
        }
        else
        {
            // colors[0] is never drawn, but it still counts toward getCount.
            imageView.setBackgroundColor(colors[position]);
        }



        return row;
    }
}
