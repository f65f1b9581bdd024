// Stand-in for the Google Mobile Ads ad request and its builder, which are not served.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
