/*
 * Lists font files as rows, rendering each row's text in the typeface loaded from the asset path
 * at that position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elretro.R;

public class FontAdapter extends BaseAdapter
{
    Context context;

    /**
     * The entries are asset paths, passed straight to Typeface.createFromAsset.
     */
    String[] fontNames;

    public static String tag = "n";

    public FontAdapter()
    {
        context = null;

        fontNames = null;
    }

    public FontAdapter(Context context, String[] FontNames)
    {
        this.context = context;

        this.fontNames = FontNames;
    }

    @Override
    public int getCount() {
        return fontNames.length;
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
        // attachToRoot false gives the row the list's layout params without adding it to the list.
        // convertView is not reused, so every row is rebuilt.
        View row = LayoutInflater.from(context).inflate(R.layout.a_adapter_font_text, parent, false);

        TextView textView = (TextView) row.findViewById(R.id.font_text1);

        textView.setText(fontNames[position]);

        // A new Typeface is created from assets for every row bound, and a missing asset makes
        // createFromAsset throw.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontNames[position]));

        // Each row shows the same sample word in its own font
        textView.setText("Happy");

        return row;
    }
}
