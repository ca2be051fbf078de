/*
 * Callback contract for Wi-Fi Direct events: discovered peers, this device's own details,
 * connection info, whether P2P is enabled, and disconnection, plus the channel-lost callback it
 * inherits.
 */
package com.belrorel.dwarflab.receiver;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.Collection;

public interface DirectActionListener extends WifiP2pManager.ChannelListener {
    void onPeersAvailable(Collection<WifiP2pDevice> devices);

    void onSelfDeviceAvailable(WifiP2pDevice device);

    void onConnectionInfoAvailable(WifiP2pInfo info);

    void wifiP2pEnabled(boolean enabled);

    void onDisconnection();

}
