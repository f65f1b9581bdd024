package com.elretro.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elretro.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorFragment;
import unnamed.FontFragment;
import unnamed.ShaderFragment;
import unnamed.TextResources;

/**
 * Text editor: the user types a text and styles it in the font, colour and shader tabs. Done draws
 * the styled text into a bitmap, adds it to textBitmaps and returns result code 1.
 */
public class TextView_Tabs_Activity extends FragmentActivity implements FontsInterface
{
    /**
     * Every text bitmap made so far, newest last; the text screen shows and undoes from the end.
     */
    public static List<Bitmap> textBitmaps = new ArrayList<>();

    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_tabs);

        textInput = (EditText) findViewById(R.id.text_input);

        View.OnClickListener tabListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (v.getId() == R.id.tab_color)
                {
                    showTab(new ColorFragment());
                }
                else if (v.getId() == R.id.tab_shader)
                {
                    showTab(new ShaderFragment());
                }
                else
                {
                    showTab(new FontFragment());
                }
            }
        };
        findViewById(R.id.tab_font).setOnClickListener(tabListener);
        findViewById(R.id.tab_color).setOnClickListener(tabListener);
        findViewById(R.id.tab_shader).setOnClickListener(tabListener);

        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                done();
            }
        });

        if (savedInstanceState == null)
        {
            showTab(new FontFragment());
        }
    }

    private void showTab(Fragment tab)
    {
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, tab).commit();
    }

    @Override
    public void setTypeface(Typeface typeface)
    {
        textInput.setTypeface(typeface);
    }

    @Override
    public void setColorcode(int position)
    {
        // A plain colour replaces any shader chosen before.
        textInput.getPaint().setShader(null);
        textInput.setTextColor(TextResources.colorCodes[position]);
    }

    @Override
    public void setShader(Shader shader)
    {
        textInput.getPaint().setShader(shader);
        textInput.invalidate();
    }

    /**
     * Draws the text with the editor's own paint, so the bitmap has the font, colour and shader
     * shown while typing. An empty text gives no bitmap.
     */
    void done()
    {
        String text = textInput.getText().toString();
        if (text.trim().length() == 0)
        {
            Toast.makeText(this, "Type a text first", Toast.LENGTH_SHORT).show();
            return;
        }

        Paint paint = new Paint(textInput.getPaint());
        paint.setColor(textInput.getCurrentTextColor());
        float ascent = -paint.ascent();
        int width = (int) Math.ceil(paint.measureText(text)) + 1;
        int height = (int) Math.ceil(ascent + paint.descent()) + 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, ascent, paint);
        textBitmaps.add(bitmap);

        setResult(1);
        finish();
    }
}
