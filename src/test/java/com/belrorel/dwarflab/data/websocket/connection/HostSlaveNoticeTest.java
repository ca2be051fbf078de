package com.belrorel.dwarflab.data.websocket.connection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.connect.DeviceBleSetupTest;
import com.belrorel.lib_base.data.local.ConnectionManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeReminderFragment;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import java.net.URI;
import java.util.function.BooleanSupplier;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The main screen's notices when this phone becomes host or slave, is refused by the device, or its Wi-Fi changes. */
@RunWith(RobolectricTestRunner.class)
public class HostSlaveNoticeTest {
    private final DeviceState state = new DeviceState(2, "scope", "SNHOST0001");
    private TelescopeStandIn device;
    private WebSocketClient otherPhone;
    private ActivityController<MainActivity> controller;

    @Before
    public void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        shadowOf(Looper.getMainLooper()).idle();
        if (otherPhone != null) otherPhone.closeBlocking();
        if (device != null) device.stop();
    }

    /** The device on the app's ports; the app's address points at it. */
    private void startDevice() throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
    }

    /** Another phone joins the device over its own link. */
    private void otherPhoneConnects() throws Exception {
        otherPhone = new WebSocketClient(new URI("ws://127.0.0.1:" + TelescopeStandIn.WS_PORT + "/?client_id=other-phone")) {
            @Override public void onOpen(ServerHandshake handshake) { }
            @Override public void onMessage(String message) { }
            @Override public void onClose(int code, String reason, boolean remote) { }
            @Override public void onError(Exception ex) { }
        };
        assertTrue("the other phone did not connect", otherPhone.connectBlocking());
    }

    /** The app dials the device, then its main screen opens. */
    private MainActivity openConnected() {
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        // The app's clock moves on as the waiting does; at least a minute of real time passes (a loaded machine).
        for (long waited = 0, end = System.currentTimeMillis() + 60_000; waited < millis || System.currentTimeMillis() < end; waited += 20, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return condition.getAsBoolean();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** This phone is host, another phone takes over, then leaves: the device makes this phone host again and the tab says so. */
    @Test
    public void becomingHostShowsHostTip() throws Exception {
        startDevice();
        MainActivity main = openConnected();
        String host = main.getString(R.string.connect_host_node_1);
        String slave = main.getString(R.string.connect_host_node_2);
        assertTrue("not connected", within(10000, () -> state.clients().size() == 1));

        otherPhoneConnects();
        assertTrue("slave tip not shown", within(5000, () -> shows(main.getWindow().getDecorView(), slave)));
        otherPhone.closeBlocking();

        assertTrue("host tip not shown", within(5000, () -> shows(main.getWindow().getDecorView(), host)));
    }

    /** The device already serves as many phones as it can: it refuses this one, and the main screen says so. */
    @Test
    public void refusedPhoneShowsHostRefused() throws Exception {
        state.maxClients = 1;
        startDevice();
        otherPhoneConnects();
        MainActivity main = openConnected();
        String occupied = main.getString(R.string.errorcode_112);

        assertTrue("no host-refused dialog", within(10000, () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null && shows(f.getView(), occupied)) return true;
            }
            return false;
        }));
    }

    /**
     * The app sets the device up over Bluetooth from the search and joins its hotspot, whose name it keeps as the
     * device's Wi-Fi; back on the device tab, the phone joins another Wi-Fi and the device drops out of reach: the
     * SSID-change dialog opens, and it closes once the phone is back on the device's hotspot.
     */
    @Test
    public void phoneWifiChangeShowsSsidDialog() throws Exception {
        DeviceBleSetupTest.phoneReady();
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        onWifi(wifi, "DWARF3_AP");
        DeviceState ap = new DeviceState(2, "DWARF3_AP", "SNAP0001");
        ConnectionManager.INSTANCE.setBlePassword("DWARF3_AP", "DWARF_12345678");
        device = TelescopeStandIn.start(ap, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NavHostFragment host = DeviceBleSetupTest.mainHost(controller);
        NavController nav = host.getNavController();
        DeviceBleSetupTest.foundRow(host, "DWARF3_AP").performClick();
        assertTrue("not connected", within(10000, () -> nav.getCurrentDestination().getId() == R.id.navigation_upgrade_reminder));
        // The reminder closed, and back from the search to the device tab.
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof UpgradeReminderFragment) f.requireView().findViewById(R.id.iv_close_dialog).performClick();
        }
        Thread.sleep(1000); // the search's back button takes one tap per 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        ((DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getBinding().a.performClick();
        assertTrue("not back on the device tab", within(1000, () -> nav.getCurrentDestination().getId() == R.id.navigation_device));

        onWifi(wifi, "HomeNet");
        device.stop();
        device = null;
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));

        assertTrue("SSID change dialog not shown", within(10000,
                () -> main.getSupportFragmentManager().findFragmentByTag("SsidChangeDialog") != null));

        // Back on the device's hotspot, the change is over and the dialog closes.
        onWifi(wifi, "DWARF3_AP");
        main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        assertTrue("SSID change dialog stays open", within(10000,
                () -> main.getSupportFragmentManager().findFragmentByTag("SsidChangeDialog") == null));
    }

    private static void onWifi(WifiManager wifi, String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }
}
