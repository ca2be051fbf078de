package com.belrorel.dwarflab.ui.fragment.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;

/**
 * The Bluetooth set-up of the connect flow against the device stand-in: the device that the search
 * finds over Bluetooth is tapped; the connect dialog's link writes the app's frames (its packet assembler, UUIDs
 * and command numbers) and reads the device's replies with its own frame parser: device info, then the Wi-Fi
 * config, then the hotspot set-up, whose name and password come back to the dialog; the phone is on that hotspot,
 * and the app's link to the device opens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceBleSetupTest {

    @Test
    public void tappedDeviceIsSetUpOverBluetoothAndItsHotspotComesBack() throws Exception {
        phoneReady();
        // The phone is on the device's hotspot already (joined before), so no Wi-Fi switch is asked of the system.
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("DWARF3_BLE");
        shadowOf(wifi).setConnectionInfo(joined);
        // A device not set up yet, whose Bluetooth password the user gave before.
        DeviceState state = new DeviceState(2, "DWARF3_BLE", "SN16");
        ConnectionManager.INSTANCE.setBlePassword("DWARF3_BLE", "DWARF_12345678");
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            NavHostFragment host = mainHost(controller);
            foundRow(host, "DWARF3_BLE").performClick();

            // The connect dialog's link sets the device's hotspot up, the phone is on it, and the app's link to the
            // device opens: the dialog goes on to the upgrade reminder, as a connect from the search does.
            assertTrue("the app did not connect over the hotspot", waitFor(() ->
                    host.getNavController().getCurrentDestination().getId() == R.id.navigation_upgrade_reminder));
            // The reminder keeps the app linked to the device it has just connected.
            assertTrue("the app's link was dropped", waitFor(() -> MyWsManager.Companion.getInstance().isReady()));
            assertEquals("DWARF3_BLE", App.Companion.getInstance().getDeviceSsid().getValue());
            assertEquals("DWARF_12345678", App.Companion.getInstance().getDevicePassword().getValue());
            synchronized (state) {
                assertTrue("the device's hotspot was not set up", state.wifiConfigured);
                assertEquals(1, state.wifiMode);
            }
        } finally {
            controller.pause().stop().destroy();
            device.stop();
        }
    }

    /** The app past consent; the phone's Bluetooth and location on, with the permissions the search asks for. */
    public static void phoneReady() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
    }

    public static NavHostFragment mainHost(ActivityController<MainActivity> controller) {
        return (NavHostFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
    }

    /** The search page's search, run: the row that lists the device named. */
    public static View foundRow(NavHostFragment host, String name) throws InterruptedException {
        idle(100);
        host.getNavController().navigate(R.id.navigation_device_search);
        idle(100);
        DeviceSearchFragment search = (DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        search.getBinding().c.performClick();
        RecyclerView list = search.getBinding().u;
        View[] row = new View[1];
        assertTrue("device not listed", waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            for (int i = 0; i < list.getChildCount() && row[0] == null; i++) {
                ArrayList<View> named = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
                if (!named.isEmpty()) row[0] = list.getChildAt(i).findViewById(R.id.item_bg);
            }
            return row[0] != null;
        }));
        return row[0];
    }

    /** The connect dialog that tapping a found device opens. */
    static DeviceConnectFragment connectDialog(NavHostFragment host) throws InterruptedException {
        DeviceConnectFragment[] dialog = new DeviceConnectFragment[1];
        assertTrue("no connect dialog", waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceConnectFragment && f.getView() != null) dialog[0] = (DeviceConnectFragment) f;
            }
            return dialog[0] != null;
        }));
        return dialog[0];
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(50);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
