/*
 * A process-wide singleton that reports whether the device has an active, connected network, using
 * the application context saved by the latest getInstance call.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker
{

    ConnectivityManager connectivityManager;

    boolean connected = false;


    static Context appContext;

    static private ConnectivityChecker instance = new ConnectivityChecker();

    public static ConnectivityChecker getInstance(Context context)
    {
        // Each call overwrites the static context with the application context, so isOnline needs
        // getInstance to have run at least once.
        appContext = context.getApplicationContext();

        return instance;
    }

    public boolean isOnline()
    {
        try
        {
            connectivityManager = (ConnectivityManager) appContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            connected = networkInfo != null && networkInfo.isAvailable()
                    && networkInfo.isConnected();

            return connected;

        }

        catch (Exception e) {

            System.out.println("CheckConnectivity Exception: " + e.getMessage());

            Log.v("connectivity", e.toString());

        }
        // Reached only after an exception. It returns whatever the last completed check stored, or
        // false if no check has completed.
        return connected;
    }
}
