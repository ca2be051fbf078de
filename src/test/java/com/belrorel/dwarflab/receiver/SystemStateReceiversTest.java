/*
 * Sends Wi-Fi and Bluetooth system broadcasts to a running MainActivity. The results are read from
 * DeviceSearchFragment's view model and the app view model. Each test first changes the shadowed
 * system service, so a receiver that reads it back sees the same state the broadcast reports. The
 * test then sends the broadcast, idles the main looper so the receivers run, and checks the state.
 * The activity is torn down in finally so a failing assertion leaves nothing running.
 */
package com.belrorel.dwarflab.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** The phone's Wi-Fi and Bluetooth broadcasts, taken by MainActivity's receivers, reach the app's state. */
@RunWith(RobolectricTestRunner.class)
public class SystemStateReceiversTest {

    @Before
    public void started() {
        // The agreement flag is set before initServices, as in the app's own startup.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    /**
     * Idles once so the activity's startup finishes before navigating. It idles again so the
     * search fragment is created and becomes the primary navigation fragment, which is returned.
     */
    private static DeviceSearchFragment openSearch(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_device_search);
        shadowOf(Looper.getMainLooper()).idle();
        return (DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Wi-Fi switched off: the search screen shows Wi-Fi off and the phone's SSID is cleared. */
    @Test
    public void wifiOffReachesSearchScreen() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is on before the activity starts, so the search screen's first value is true and
        // the later change to false shows the broadcast took effect.
        wifi.setWifiEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            DeviceSearchFragment search = openSearch(controller.get());
            assertEquals(true, search.getViewModel().getWifiEnabled().getValue());
            // A non-empty SSID is set first, so the empty value afterwards proves the receiver
            // cleared it.
            App.Companion.getAppViewModel().currentSsid().setValue("HomeNet");
            // The phone turns Wi-Fi off (each context's WifiManager under Robolectric).
            wifi.setWifiEnabled(false);
            ((WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
            // The broadcast carries the disabled state that the services now also report.
            controller.get().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(false, search.getViewModel().getWifiEnabled().getValue());
            assertEquals("", App.Companion.getAppViewModel().currentSsid().getValue());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Bluetooth switched off: the search screen shows Bluetooth off. */
    @Test
    public void bluetoothOffReachesSearchScreen() {
        // The scan and connect permissions are granted before the activity starts, so the app can
        // query the Bluetooth adapter.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter starts enabled, so the search screen first shows Bluetooth on.
        shadowOf(adapter).setEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            DeviceSearchFragment search = openSearch(controller.get());
            assertEquals(true, search.getViewModel().getBleEnabled().getValue());
            // The adapter is switched off before the broadcast, so a receiver that reads the
            // adapter agrees with STATE_OFF.
            shadowOf(adapter).setEnabled(false);
            controller.get().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                    .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(false, search.getViewModel().getBleEnabled().getValue());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A signal-strength change is stored as the Wi-Fi level the app shows (-60 dBm is level 3). */
    @Test
    public void rssiChangeSetsSignalLevel() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the new RSSI is sent, and the result is read from the app view model, so no
            // navigation to the search screen is needed.
            controller.get().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NEW_RSSI, -60));
            shadowOf(Looper.getMainLooper()).idle();
            // Boxed, so the Integer from the LiveData is compared as an object and not through an
            // ambiguous overload.
            assertEquals(Integer.valueOf(3), App.Companion.getAppViewModel().wifiSignalLevel().getValue());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
