/*
 * Forwards Wi-Fi broadcasts to observers registered on one shared receiver. A Wi-Fi enable or
 * disable broadcast triggers onWlanStateChanged. A network-state broadcast that reports a
 * connected network reads the current SSID from WifiManager, strips its quotes and passes it to
 * onWlanSsidChanged. The static methods attach the instance to a Context and manage the observer
 * list.
 */
package com.belrorel.dwarflab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

public class WlanReceiver extends BroadcastReceiver {
    private List<WlanObserver> mObservers = new ArrayList<>();

    private static class SingletonHolder {
        private static final WlanReceiver instance = new WlanReceiver();
    }

    public interface WlanObserver {
        void onWlanStateChanged();

        void onWlanSsidChanged(String ssid);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            for (WlanObserver observer : mObservers) {
                observer.onWlanStateChanged();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Disconnected or connecting states send no SSID update; only a connected NetworkInfo
            // reaches the lookup.
            if (info != null && info.isConnected()) {
                WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // The SSID is read from WifiManager when the broadcast arrives, not from the
                // intent. It is cleaned once for each observer.
                String ssid = manager.getConnectionInfo().getSSID();
                for (WlanObserver observer : mObservers) {
                    observer.onWlanSsidChanged(replace(ssid));
                }
            }
        }
    }

    /**
     * When the string is wrapped in plain double quotes, removes the first and last character; for
     * example, "\"HomeNet\"" becomes HomeNet. Unquoted, null and empty input come back unchanged.
     */
    private static String replace(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }

        if (!((str.startsWith("\"") && str.endsWith("\"")) || (str.startsWith("\\“") && str.endsWith("\\”")))) {
            return str;
        }

        if (str.indexOf("\"") == 0) {
            str = str.substring(1, str.length());
        }

        str = str.substring(0, str.length() - 1);
        return str;
    }

    public static void registerReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            // Both actions go to the same instance, and onReceive tells them apart by action
            // string.
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            context.registerReceiver(SingletonHolder.instance, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void unRegisterReceiver(Context context) {
        try {
            context.unregisterReceiver(SingletonHolder.instance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * contains uses equals, so the same observer is never notified twice for one broadcast.
     */
    public static void registerObserver(WlanObserver o) {
        if (o == null) return;
        if (!SingletonHolder.instance.mObservers.contains(o)) {
            SingletonHolder.instance.mObservers.add(o);
        }
    }

    public static void unRegisterObserver(WlanObserver o) {
        if (o == null) return;

        if (SingletonHolder.instance.mObservers == null) {
            return;
        }
        SingletonHolder.instance.mObservers.remove(o);
    }
}
