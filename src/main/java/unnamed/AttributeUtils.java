/*
 * Reads each attribute from a TypedArray only when the XML element being parsed declares it in the
 * android namespace; otherwise it returns the caller's default, or null for strings and raw
 * values. obtainStyledAttributes produces the TypedArray these getters read, with or without a
 * theme.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

class AttributeUtils
{
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";

    public static boolean hasAttribute(XmlPullParser parser, String name)
    {
        return parser.getAttributeValue(NAMESPACE, name) != null;
    }

    /**
     * index is the attribute's position in the int[] passed to obtainStyledAttributes. Example: if
     * the parser lacks the attribute, a default of 1.0f comes back untouched and the TypedArray is
     * never read.
     */
    public static float getFloatAttribute(TypedArray attrs, XmlPullParser parser, String name, int index, float defaultValue)
    {
        if (hasAttribute(parser, name))
        {
            defaultValue = attrs.getFloat(index, defaultValue);
        }
        return defaultValue;
    }

    public static boolean getBooleanAttribute(TypedArray attrs, XmlPullParser parser, String name, int index, boolean defaultValue)
    {
        if (hasAttribute(parser, name))
        {
            defaultValue = attrs.getBoolean(index, defaultValue);
        }
        return defaultValue;
    }

    public static int getIntAttribute(TypedArray attrs, XmlPullParser parser, String name, int index, int defaultValue)
    {
        if (hasAttribute(parser, name))
        {
            defaultValue = attrs.getInt(index, defaultValue);
        }
        return defaultValue;
    }

    public static int getColorAttribute(TypedArray attrs, XmlPullParser parser, String name, int index, int defaultValue)
    {
        if (hasAttribute(parser, name))
        {
            defaultValue = attrs.getColor(index, defaultValue);
        }
        return defaultValue;
    }

    /**
     * There is no default parameter here: an absent attribute gives null, which callers must
     * check.
     */
    public static String getStringAttribute(TypedArray attrs, XmlPullParser parser, String name, int index)
    {
        if (!hasAttribute(parser, name))
        {
            return null;
        }
        return attrs.getString(index);
    }

    public static int getResourceIdAttribute(TypedArray attrs, XmlPullParser parser, String name, int index, int defaultValue)
    {
        if (hasAttribute(parser, name))
        {
            defaultValue = attrs.getResourceId(index, defaultValue);
        }
        return defaultValue;
    }

    public static TypedValue getTypedValueAttribute(TypedArray attrs, XmlPullParser parser, String name, int index)
    {
        if (!hasAttribute(parser, name))
        {
            return null;
        }
        // peekValue gives the raw TypedValue, so callers can check its type before choosing how to
        // read it.
        return attrs.peekValue(index);
    }

    /**
     * With a null theme, Resources.obtainAttributes resolves only against resources, so theme
     * attribute references stay unresolved. Otherwise the theme is applied with no default style
     * attribute or style resource (both 0).
     */
    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme, AttributeSet attrs, int[] resource)
    {
        if (theme == null)
        {
            return res.obtainAttributes(attrs, resource);
        }
        else
        {
            return theme.obtainStyledAttributes(attrs, resource, 0, 0);
        }
    }
}
