// Stand-in for the ad SDK's ad size (AdSize), which is not served.
package unnamed;

public class ne
{
    /** The standard banner size. */
    public static final ne a = new ne(320, 50);

    final int width;

    final int height;

    ne(int width, int height)
    {
        this.width = width;
        this.height = height;
    }
}
