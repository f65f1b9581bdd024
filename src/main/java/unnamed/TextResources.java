package unnamed;

import com.elretro.R;

/**
 * Shared lists for the text editor: font assets, text colours and the three shader image sets.
 */
public class TextResources
{
    /**
     * Asset paths in the order of FontFragment's branches; the names are case-sensitive.
     */
    public static String[] fontPaths = {
            "card_shop1.otf", "card_shop2.TTF", "card_shop3.ttf", "card_shop4.ttf",
            "card_shop5.ttf", "card_shop6.ttf", "card_shop7.otf", "card_shop8.otf",
            "card_shop9.ttf", "card_shop10.TTF", "card_shop11.ttf", "card_shop12.otf",
            "card_shop13.ttf", "card_shop14.TTF", "card_shop15.ttf", "card_shop16.TTF",
            "card_shop17.otf", "card_shop18.otf", "card_shop19.otf", "card_shop20.otf",
            "card_shop21.ttf", "card_shop22.ttf", "card_shop23.ttf", "card_shop24.ttf",
            "card_shop25.ttf", "card_shop26.ttf", "card_shop27.ttf",
    };

    /**
     * Packed ARGB colours. ColorAdapter draws an image in cell 0, which still selects entry 0.
     */
    public static int[] colorCodes = {
            0xFF000000, 0xFFFFFFFF, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B,
            0xFFFFC107, 0xFFFF9800, 0xFFFF5722, 0xFF795548, 0xFF607D8B,
    };

    public static int[] easterShaders = {
            R.drawable.shader_easter1, R.drawable.shader_easter2, R.drawable.shader_easter3,
    };

    public static int[] blurShaders = {
            R.drawable.shader_blur1, R.drawable.shader_blur2, R.drawable.shader_blur3,
    };

    public static int[] texterShaders = {
            R.drawable.shader_texter1, R.drawable.shader_texter2, R.drawable.shader_texter3,
    };
}
