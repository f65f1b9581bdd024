// Stand-in for the ad SDK's ad request (AdRequest) and its builder, which are not served.
package unnamed;

public class nd
{
    public static class a
    {
        /** Builds the request. */
        public nd a()
        {
            return new nd();
        }
    }
}
