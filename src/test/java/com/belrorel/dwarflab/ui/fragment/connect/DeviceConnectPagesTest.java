package com.belrorel.dwarflab.ui.fragment.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.location.LocationManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import com.belrorel.lib_base.data.local.ConnectionManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.discovery.DeviceInfo;
import com.belrorel.dwarflab.proto.BleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.SourceType;

/**
 * Job 17, connect sub-pages: the device stand-in's refusal of the password leads to the password page, which
 * takes only a valid password and sets the device up with it; a Bluetooth failure is retried from the device tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectPagesTest {

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private ActivityController<MainActivity> controller;
    private NavHostFragment host;
    private NavHostFragment pagesHost;
    private NavController pages;
    private DeviceConnectViewModel connection;

    /** Opens the connect dialog for a device it cannot reach, as the search does, and waits for its failed page. */
    private void openOnTheFailedPage() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Bundle args = new Bundle();
        args.putParcelable("deviceInfo", new DeviceInfo("DWARF_T1", SourceType.WIFI, null,
                BleProto.DwarfEcho.newBuilder().setName("DWARF_T1").build(), null, false, null));
        args.putInt("type", 0);
        args.putInt("connectType", 0);
        host.getNavController().navigate(R.id.navigation_device_connect, args);
        DeviceConnectFragment[] dialog = new DeviceConnectFragment[1];
        assertTrue("no connect dialog", waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceConnectFragment && f.getView() != null) dialog[0] = (DeviceConnectFragment) f;
            }
            return dialog[0] != null;
        }));
        pagesHost = (NavHostFragment) dialog[0].getChildFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_fragment_device_connect);
        pages = pagesHost.getNavController();
        connection = new ViewModelProvider(dialog[0]).get(DeviceConnectViewModel.class);
        assertTrue(waitFor(() -> pagesHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DeviceConnectFailedFragment));
    }

    @Test
    public void bluetoothFailureIsRetriedFromTheDeviceTabWithAutoConnectResumed() throws Exception {
        try {
            openOnTheFailedPage();
            DeviceConnectFailedFragment failed = (DeviceConnectFailedFragment) pagesHost.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(controller.get().getString(R.string.connect_ap_50), failed.getBinding().connectAgainButton.getText().toString());
            unnamed.ServiceLocator2.INSTANCE.pauseAutoConnect();

            failed.getBinding().connectAgainButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            assertEquals(R.id.navigation_device, host.getNavController().getCurrentDestination().getId());
            assertTrue(!unnamed.ServiceLocator2.INSTANCE.isAutoConnectPaused());
        } finally {
            unnamed.ServiceLocator2.INSTANCE.clearAutoConnectPause();
            controller.pause().stop().destroy();
        }
    }

    /**
     * The device found over Bluetooth refuses the stored password: the password page opens; a short password is
     * refused there, and the device's own password, typed and confirmed, sets up its hotspot.
     */
    @Test
    public void deviceRefusingThePasswordOpensThePasswordPageWhoseValidPasswordIsUsed() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
        LocationManager location = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        DeviceState state = new DeviceState(2, "DWARF3_PWD", "SN17");
        state.devicePwd = "devicepw1";
        ConnectionManager.INSTANCE.setBlePassword("DWARF3_PWD", "DWARF_12345678");
        TelescopeStandIn device = TelescopeStandIn.start(state, 0, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            host.getNavController().navigate(R.id.navigation_device_search);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            DeviceSearchFragment search = (DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            search.getBinding().c.performClick();
            RecyclerView list = search.getBinding().u;
            View[] row = new View[1];
            assertTrue("device not listed", waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                row[0] = list.findViewById(R.id.item_bg);
                return row[0] != null;
            }));
            row[0].performClick();
            DeviceConnectFragment[] dialog = new DeviceConnectFragment[1];
            assertTrue("no connect dialog", waitFor(() -> {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    if (f instanceof DeviceConnectFragment && f.getView() != null) dialog[0] = (DeviceConnectFragment) f;
                }
                return dialog[0] != null;
            }));
            pagesHost = (NavHostFragment) dialog[0].getChildFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_fragment_device_connect);
            connection = new ViewModelProvider(dialog[0]).get(DeviceConnectViewModel.class);
            assertTrue("no password page", waitFor(
                    () -> pagesHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DeviceConnectPwdFragment));
            DeviceConnectPwdFragment pwd = (DeviceConnectPwdFragment) pagesHost.getChildFragmentManager().getPrimaryNavigationFragment();

            pwd.getBinding().passwordEdit.setText("1234567");
            pwd.getBinding().connectButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotNull("no hint for a short password", pwd.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog"));

            pwd.getBinding().passwordEdit.setText("devicepw1");
            pwd.getBinding().connectButton.performClick();
            assertTrue("no hotspot with the device's password", waitFor(() -> connection.getApWifiMessages().getValue() != null));
            assertEquals("devicepw1", connection.getApWifiMessages().getValue().getPsd());
        } finally {
            controller.pause().stop().destroy();
            device.stop();
        }
    }
}
