/*
 * Lets the user pick a texture image and turns it into a shader for the host activity. Three
 * buttons swap the grid's adapter among TextResources.easterShaders, blurShaders and
 * texterShaders. Each button also sets selectedIndex, so a later tap reads the same array the grid
 * shows. A tap decodes the drawable at that position, wraps it in a BitmapShader and passes it to
 * FontsInterface.setShader.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.elretro.R;
import com.elretro.text.FontsInterface;

public class ShaderFragment extends Fragment
{
    ShadeAdapter adapter;

    GridView gridView;

    FontsInterface callback;

    // 0 = easter, 1 = blur, 2 = texter image set
    int selectedIndex;

    Button easterButton;

    Button blurButton;

    Button texterButton;

    Bitmap bitmap;

    Shader shader;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        // Throws ClassCastException if the host activity does not implement FontsInterface.
        callback = (FontsInterface) context;

        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.shader_fragment_layout, container, false);

        gridView = (GridView) view.findViewById(R.id.grid_view_shade1);

        easterButton = (Button) view.findViewById(R.id.btn_easter1);

        blurButton = (Button) view.findViewById(R.id.btn_blur1);

        texterButton = (Button) view.findViewById(R.id.btn_texter1);

        // The grid starts on easterShaders, matching selectedIndex's default of 0, so a tap before
        // any button press reads the right array.
        adapter = new ShadeAdapter(getContext(), TextResources.easterShaders);

        gridView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        easterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // selectedIndex and the adapter are switched together. If they disagreed, a tap's
                // position would index a different array from the one shown, possibly out of
                // bounds.
                selectedIndex = 0;

                adapter = new ShadeAdapter(getContext(), TextResources.easterShaders);

                gridView.setAdapter(adapter);
            }
        });

        blurButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedIndex = 1;

                adapter = new ShadeAdapter(getContext(), TextResources.blurShaders);

                gridView.setAdapter(adapter);
            }
        });

        texterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                selectedIndex = 2;

                adapter = new ShadeAdapter(getContext(), TextResources.texterShaders);

                gridView.setAdapter(adapter);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Exactly one branch matches, since only the buttons set selectedIndex and they
                // set it to 0, 1 or 2. The decoded bitmap replaces the previous one on each tap.
                if(selectedIndex == 0)
                {
                    bitmap = BitmapFactory.decodeResource(getResources(), TextResources.easterShaders[position]);
                }

                if(selectedIndex == 1)
                {
                    bitmap = BitmapFactory.decodeResource(getResources(), TextResources.blurShaders[position]);
                }

                if(selectedIndex == 2)
                {
                    bitmap = BitmapFactory.decodeResource(getResources(), TextResources.texterShaders[position]);
                }

                // MIRROR on both axes repeats the bitmap beyond its bounds and flips every other
                // copy, so neighbouring tiles meet at matching edges.
                shader = new BitmapShader(bitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);

                // A new shader goes to the host on each tap; this fragment keeps only the latest
                // one in its field.
                callback.setShader(shader);

            }
        });
    }
}
