// Stand-in for the ad SDK's ad listener (AdListener), which is not served.
package unnamed;

public abstract class nb
{
    public void onAdLoaded()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
