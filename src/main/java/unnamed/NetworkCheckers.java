/*
 * Builds a ConnectivityChecker from the application context. API levels above 23 get a
 * NetworkConnectivityChecker and lower ones a LegacyNetworkChecker. ConnectivityChecker.b is
 * returned when there is no ConnectivityManager, when ACCESS_NETWORK_STATE is not granted, or when
 * building either checker throws.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import coil3.network.ConnectivityChecker;

public abstract class NetworkCheckers {

    public static final ConnectivityChecker createConnectivityChecker(Context context) {
        // The application context is used for both the service lookup and the permission check.
        Context target = context.getApplicationContext();
        ConnectivityManager systemService = ContextCompat.getSystemService(target, ConnectivityManager.class);
        if (systemService != null && PermissionChecker2.isPermissionGranted(target, "android.permission.ACCESS_NETWORK_STATE")) {
            try {
                // Strictly greater than 23, so a device on API 23 itself gets the legacy checker.
                if (Build.VERSION.SDK_INT > 23) {
                    return new NetworkConnectivityChecker(systemService);
                }
                return new LegacyNetworkChecker(systemService);
            } catch (Exception e) {
                return ConnectivityChecker.b;
            }
        }
        return ConnectivityChecker.b;
    }
}
