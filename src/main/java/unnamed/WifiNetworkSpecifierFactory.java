/*
 * Creates a new, unconfigured WifiNetworkSpecifier.Builder on every call.
 */
package unnamed;

import android.net.wifi.WifiNetworkSpecifier;

public abstract class WifiNetworkSpecifierFactory {
  public static WifiNetworkSpecifier.Builder newBuilder() {
    return new WifiNetworkSpecifier.Builder();
  }
}
