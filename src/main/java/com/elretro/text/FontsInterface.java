package com.elretro.text;

import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * Implemented by the text editor that hosts FontFragment, ColorFragment and ShaderFragment; each
 * fragment hands the user's choice on through it.
 */
public interface FontsInterface
{
    void setTypeface(Typeface typeface);

    /** Receives the tapped position in TextResources.colorCodes, not the colour itself. */
    void setColorcode(int position);

    void setShader(Shader shader);
}
