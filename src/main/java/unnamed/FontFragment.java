/*
 * Lists the available fonts with FontAdapter and, on a tap, loads the matching font file from
 * assets and hands the Typeface to the host activity through FontsInterface.setTypeface. The rows
 * preview fonts from TextResources.fontPaths, but the tap handler uses its own hard-coded asset
 * names. The two lists must therefore stay in the same order for a tap to apply the font its row
 * shows. Only positions 0 to 26 are mapped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elretro.R;
import com.elretro.text.FontsInterface;

public class FontFragment extends Fragment
{
    /**
     * Assigned in onCreateView and read in onActivityCreated, which the lifecycle calls
     * afterwards.
     */
    ListView listView;

    /**
     * Holds the typeface from the latest tap. Each tap creates a new one from assets rather than
     * reusing an earlier one.
     */
    Typeface typeface;

    FontsInterface callback;

    @Override
    public void onAttach(Context context)
    {
        // Throws ClassCastException if the host activity does not implement FontsInterface.
        callback = (FontsInterface) context;

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.font_fragment_layout, container, false);

        listView = (ListView) view.findViewById(R.id.list_view_text1);

        // The adapter uses fontPaths only for its previews; selection does not go through it.
        FontAdapter adapter = new FontAdapter(getContext(), TextResources.fontPaths);

        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Each branch maps position p to card_shop(p+1); for example, tapping the first
                // row (position 0) loads card_shop1.otf. The ifs are independent, but no two test
                // the same position, so at most one runs per tap.
                if(position == 0)
                {
                    // getActivity() supplies the AssetManager. createFromAsset needs the exact
                    // file name and throws if no asset has that name.
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop1.otf");
                    // setTypeface is called inside each branch, so an unmapped position never
                    // passes a null or stale typeface to the host.
                    callback.setTypeface(typeface);
                }

                if(position == 1)
                {
                    // Extensions differ in case between files (.TTF here, .ttf elsewhere). Asset
                    // lookup is case-sensitive, so each name must match its file exactly.
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop2.TTF");
                    callback.setTypeface(typeface);
                }

                if(position == 2)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop3.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 3)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop4.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 4)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop5.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 5)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop6.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 6)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop7.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 7)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop8.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 8)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop9.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 9)
                {
                    // Position 9 loads card_shop10, again with an upper-case extension. Positions
                    // 10 to 26 continue the same p+1 numbering.
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop10.TTF");
                    callback.setTypeface(typeface);
                }

                if(position == 10)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop11.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 11)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop12.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 12)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop13.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 13)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop14.TTF");
                    callback.setTypeface(typeface);
                }

                if(position == 14)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop15.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 15)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop16.TTF");
                    callback.setTypeface(typeface);
                }

                if(position == 16)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop17.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 17)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop18.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 18)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop19.otf");
                    callback.setTypeface(typeface);
                }

                // Positions 16 through 19 all load .otf files. Inserting a font in the middle
                // would shift every later mapping, and each branch after it would need
                // renumbering.
                if(position == 19)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop20.otf");
                    callback.setTypeface(typeface);
                }

                if(position == 20)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop21.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 21)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop22.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 22)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop23.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 23)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop24.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 24)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop25.ttf");
                    callback.setTypeface(typeface);
                }

                if(position == 25)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop26.ttf");
                    callback.setTypeface(typeface);
                }

                // This is the last mapped position: 26 loads card_shop27.ttf. A tap at 27 or
                // beyond matches no branch, so nothing is loaded or sent to the host.
                if(position == 26)
                {
                    typeface = Typeface.createFromAsset(getActivity().getAssets(), "card_shop27.ttf");
                    callback.setTypeface(typeface);
                }
            }
        });
    }
}
