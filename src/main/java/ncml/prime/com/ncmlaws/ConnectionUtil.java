/*
 * Maps the active network to one of three fixed texts: Wi-Fi, any other connected type, or not
 * connected.
 */
package ncml.prime.com.ncmlaws;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Describes the current network connection as text; ConnectivityReceiver looks for "enabled".
 */
public class ConnectionUtil {

    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi enabled";
            }
            // Any connected type other than Wi-Fi, such as Ethernet, also gets this text.
            return "Mobile data enabled";
        }
        return "Not connected to Internet";
    }
}
