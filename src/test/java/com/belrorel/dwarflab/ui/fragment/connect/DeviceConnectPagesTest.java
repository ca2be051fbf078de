package com.belrorel.dwarflab.ui.fragment.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ble.BLECommunicationResult;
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
 * Job 17, connect sub-pages: the device's wrong-password answers lead to the password page and then to the
 * retry page, which takes only a valid password and hands it to the connection; a Bluetooth failure is
 * retried from the device tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectPagesTest {

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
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

    @Test
    public void wrongPasswordAnswersOpenThePasswordPagesAndAValidPasswordIsUsed() throws Exception {
        try {
            openOnTheFailedPage();

            // The device refuses the Bluetooth password.
            connection.getConnectionResult().setValue(BLECommunicationResult.PwdError.INSTANCE);
            assertTrue(waitFor(() -> pagesHost.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DeviceConnectPwdFragment));
            assertEquals(controller.get().getString(R.string.connect_ap_30), connection.getConnectHint().get());
            DeviceConnectPwdFragment pwd = (DeviceConnectPwdFragment) pagesHost.getChildFragmentManager().getPrimaryNavigationFragment();

            pwd.getBinding().passwordEdit.setText("1234567");
            pwd.getBinding().connectButton.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertNotNull("no hint for a short password", pwd.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog"));
            assertEquals("", connection.getBleKey().get());

            pwd.getBinding().passwordEdit.setText("devicepw1");
            pwd.getBinding().connectButton.performClick();
            assertEquals("devicepw1", connection.getBleKey().get());

            // Refused again: the retry page.
            connection.getConnectionResult().setValue(BLECommunicationResult.PwdErrorAgain.INSTANCE);
            assertTrue(waitFor(() -> pages.getCurrentDestination().getId() == R.id.navigation_fragment_connect_pwd_err_again));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
