/*
 * Shows TextResources.colorCodes in a grid through ColorAdapter and reports each tapped cell to
 * the host activity through FontsInterface.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elretro.R;
import com.elretro.text.FontsInterface;

public class ColorFragment extends Fragment
{
    ColorAdapter adapter;

    GridView gridView;

    int colorCode = -235;

    FontsInterface callback;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        // The host activity must implement FontsInterface; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callback = (FontsInterface) context;

        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.colors_fragment_layout, container, false);

        gridView = (GridView) view.findViewById(R.id.gridview_color1);

        adapter = new ColorAdapter(getContext(), TextResources.colorCodes);

        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Registered here because gridView is only assigned in onCreateView, which the fragment
        // lifecycle runs before onActivityCreated.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Passes the grid position, not the colour value, so the receiver must index
                // colorCodes itself. Position 0 is the image cell.
                callback.setColorcode(position);
            }
        });
    }
}
