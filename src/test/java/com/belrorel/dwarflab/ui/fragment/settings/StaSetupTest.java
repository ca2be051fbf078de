package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectFragment;
import com.belrorel.dwarflab.ui.fragment.connect.DeviceConnectPwdFragment;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;

/**
 * Router (STA) setup, from the device search: the found device's home Wi-Fi setting opens the connect
 * dialog, whose Bluetooth link asks the device stand-in for the networks it sees; the home network picked from
 * that list gets its password; the device, whose owner changed its password, refuses the phone's, and with its own
 * password typed on the connect dialog's password page it joins the home network.
 */
@RunWith(RobolectricTestRunner.class)
public class StaSetupTest {
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;
    private NavController nav;
    private TelescopeStandIn device;
    /** A network this phone has no password for yet (the app's settings outlive a test). */
    private final String home = "home-" + System.nanoTime();
    private final DeviceState state = new DeviceState(2, "DWARF3_STA", "SN20");

    @Before
    public void openWifiList() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(home);
        shadowOf(wifi).setConnectionInfo(info);
        state.nearbyWifi.put(home, "router-secret");
        // The owner changed the device's password: the one this phone holds is refused.
        state.devicePwd = "devicepw20";
        ConnectionManager.INSTANCE.setBlePassword("DWARF3_STA", "DWARF_12345678");
        // The user chose the home network as the way to connect (Settings, Connection).
        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.STA.getValue());
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
        idle();
        nav.navigate(R.id.navigation_device_search);
        idle();
        DeviceSearchFragment search = (DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        search.getBinding().c.performClick();
        RecyclerView list = search.getBinding().u;
        View[] setting = new View[1];
        assertTrue("device not listed", waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            setting[0] = list.findViewById(R.id.iv_sta_wifi_setting);
            return setting[0] != null;
        }));
        setting[0].performClick();
        // The connect dialog waits on its first page until the user asks for the device's networks.
        View[] ask = new View[1];
        assertTrue("no connect dialog", waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceConnectFragment && f.getView() != null) ask[0] = f.getView().findViewById(R.id.btn_confirm);
            }
            return ask[0] != null;
        }));
        ask[0].performClick();
        assertTrue("the device's networks were not listed", waitFor(() ->
                nav.getCurrentDestination().getId() == R.id.navigation_wifi_list));
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        device.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private StaInfoSetFragment passwordPage() throws Exception {
        WiFiListFragment list = (WiFiListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        list.getBinding().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(R.id.navigation_sta_info, nav.getCurrentDestination().getId());
        StaInfoFragment sta = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof StaInfoFragment) sta = (StaInfoFragment) f;
        }
        Fragment inner = sta.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_fragment_sta_info);
        return (StaInfoSetFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void deviceJoinsTheHomeNetworkPickedFromItsList() throws Exception {
        StaInfoSetFragment page = passwordPage();
        assertEquals(home, page.getBinding().titleView.getText().toString());

        // A password shorter than eight characters is refused and nothing is kept.
        page.getBinding().passwordInput.setText("short");
        page.getBinding().connectButton.performClick();
        idle();
        assertFalse(ConnectionManager.INSTANCE.hasWifiPassword(home));
        assertEquals(R.id.navigation_sta_info, nav.getCurrentDestination().getId());

        page.getBinding().passwordInput.setText("router-secret");
        Finger.tap(page.getBinding().connectButton);

        // The device refuses the phone's Bluetooth password: the connect dialog asks for the device's own.
        DeviceConnectPwdFragment[] pwd = new DeviceConnectPwdFragment[1];
        assertTrue("no Bluetooth password page", waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (!(f instanceof DeviceConnectFragment)) continue;
                Fragment pages = f.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_fragment_device_connect);
                Fragment shown = pages == null ? null : pages.getChildFragmentManager().getPrimaryNavigationFragment();
                if (shown instanceof DeviceConnectPwdFragment) pwd[0] = (DeviceConnectPwdFragment) shown;
            }
            return pwd[0] != null;
        }));
        pwd[0].getBinding().passwordEdit.setText("devicepw20");
        pwd[0].getBinding().connectButton.performClick();

        // The device joins the home network over the Bluetooth link, and the connect dialog goes on to the
        // upgrade reminder, as a connect from the search does.
        assertTrue("the device did not join the home network", waitFor(() ->
                nav.getCurrentDestination().getId() == R.id.navigation_upgrade_reminder));
        assertEquals("router-secret", ConnectionManager.INSTANCE.getWifiPassword(home));
        synchronized (state) {
            assertEquals(2, state.wifiMode);
            assertEquals(home, state.staSsid);
            assertEquals("router-secret", state.staPassword);
        }
    }
}
