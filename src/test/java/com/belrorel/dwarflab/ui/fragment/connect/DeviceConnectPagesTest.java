package com.belrorel.dwarflab.ui.fragment.connect;

import static com.belrorel.dwarflab.ui.fragment.connect.DeviceBleSetupTest.connectDialog;
import static com.belrorel.dwarflab.ui.fragment.connect.DeviceBleSetupTest.foundRow;
import static com.belrorel.dwarflab.ui.fragment.connect.DeviceBleSetupTest.mainHost;
import static com.belrorel.dwarflab.ui.fragment.connect.DeviceBleSetupTest.phoneReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Connect sub-pages: the device stand-in's refusal of the password leads to the password page, which
 * takes only a valid password and sets the device up with it; a device that stops answering over Bluetooth ends on
 * the failed page, which retries from the device tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectPagesTest {

    private static boolean waitFor(long seconds, BooleanSupplier condition) throws InterruptedException {
        // The app's time given, and at least a minute of real time (a loaded machine).
        for (long i = 0, end = System.currentTimeMillis() + 60_000; (i < seconds * 10 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private ActivityController<MainActivity> controller;
    private TelescopeStandIn device;

    /** The device stand-in, found by the search page's Bluetooth scan: its row there. */
    private NavHostFragment searched(DeviceState state, View[] row) throws Exception {
        device = TelescopeStandIn.start(state, 0, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = mainHost(controller);
        row[0] = foundRow(host, state.deviceName);
        return host;
    }

    @After
    public void close() throws Exception {
        unnamed.ServiceLocator2.INSTANCE.clearAutoConnectPause();
        if (controller != null) controller.pause().stop().destroy();
        if (device != null) device.stop();
    }

    /** The device is listed, then switched off before it is tapped: its Bluetooth link never opens. */
    @Test
    public void bluetoothFailureIsRetriedFromTheDeviceTabWithAutoConnectResumed() throws Exception {
        phoneReady();
        View[] row = new View[1];
        NavHostFragment host = searched(new DeviceState(2, "DWARF3_OFF", "SN17B"), row);
        device.stop();
        row[0].performClick();
        NavHostFragment pagesHost = (NavHostFragment) connectDialog(host).getChildFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_fragment_device_connect);
        DeviceConnectViewModel connection = new ViewModelProvider(connectDialog(host)).get(DeviceConnectViewModel.class);
        assertTrue("no failed page: " + connection.getConnectionResult().getValue(), waitFor(200,
                () -> pagesHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DeviceConnectFailedFragment));
        DeviceConnectFailedFragment failed = (DeviceConnectFailedFragment) pagesHost.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(controller.get().getString(R.string.connect_ap_50), failed.getBinding().connectAgainButton.getText().toString());
        unnamed.ServiceLocator2.INSTANCE.pauseAutoConnect();

        failed.getBinding().connectAgainButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(R.id.navigation_device, host.getNavController().getCurrentDestination().getId());
        assertTrue(!unnamed.ServiceLocator2.INSTANCE.isAutoConnectPaused());
    }

    /**
     * The device found over Bluetooth refuses the stored password: the password page opens; a short password is
     * refused there, and the device's own password, typed and confirmed, sets up its hotspot.
     */
    @Test
    public void deviceRefusingThePasswordOpensThePasswordPageWhoseValidPasswordIsUsed() throws Exception {
        phoneReady();
        DeviceState state = new DeviceState(2, "DWARF3_PWD", "SN17");
        state.devicePwd = "devicepw1";
        ConnectionManager.INSTANCE.setBlePassword("DWARF3_PWD", "DWARF_12345678");
        View[] row = new View[1];
        NavHostFragment host = searched(state, row);
        row[0].performClick();
        DeviceConnectFragment dialog = connectDialog(host);
        NavHostFragment pagesHost = (NavHostFragment) dialog.getChildFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_fragment_device_connect);
        DeviceConnectViewModel connection = new ViewModelProvider(dialog).get(DeviceConnectViewModel.class);
        assertTrue("no password page", waitFor(10,
                () -> pagesHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DeviceConnectPwdFragment));
        DeviceConnectPwdFragment pwd = (DeviceConnectPwdFragment) pagesHost.getChildFragmentManager().getPrimaryNavigationFragment();

        pwd.getBinding().passwordEdit.setText("1234567");
        pwd.getBinding().connectButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull("no hint for a short password", pwd.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog"));

        pwd.getBinding().passwordEdit.setText("devicepw1");
        pwd.getBinding().connectButton.performClick();
        assertTrue("no hotspot with the device's password", waitFor(10, () -> connection.getApWifiMessages().getValue() != null));
        assertEquals("devicepw1", connection.getApWifiMessages().getValue().getPsd());
    }
}
