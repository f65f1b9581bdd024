// Stand-in for the Google Mobile Ads ad size, which is not served.
package com.google.android.gms.ads;

public class AdSize
{
    /** The standard banner size. */
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;

    final int height;

    AdSize(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
