/*
 * Reports online status for Coil by asking ConnectivityManager whether the active network has
 * internet capability.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import coil3.network.ConnectivityChecker;

public final class NetworkConnectivityChecker implements ConnectivityChecker {
    public final ConnectivityManager connectivityManager;

    public NetworkConnectivityChecker(ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    @Override
    public boolean isOnline() {
        Network activeNetwork = this.connectivityManager.getActiveNetwork();
        // With no active network the capabilities come back null and isOnline returns false; the
        // capability means the network is set up for internet, not that it was validated.
        android.net.NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(activeNetwork);
        return networkCapabilities != null && networkCapabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
