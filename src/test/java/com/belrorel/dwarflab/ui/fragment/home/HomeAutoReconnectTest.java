/*
 * Links the app to a TelescopeStandIn on the loopback address through a manual IP. The test then
 * opens My device, confirms the reboot row's dialog and returns to the device tab. It waits until
 * the app is connected again with the rebooting flag clear, and checks that Home shows the
 * connected card and the device's name. It then breaks the links five times and expects the name
 * back after each break. waitFor advances the paused main looper alongside real time, so app
 * timers counted in looper time can fire. The finally block tears down the activity, the link and
 * the device in that order.
 */
package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.settings.MyDeviceFragment;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * Auto reconnect: the user restarts the device from My device; the device closes the link to restart,
 * and once the restart time is over the app is linked to it again by itself, back on the device tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAutoReconnectTest {

    @Test
    public void linkComesBackByItselfAfterTheDeviceRestarts() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        AlbumScreen.onDeviceWifi();
        DeviceState state = new DeviceState(2, "DWARF3_BACK", "SN21");
        state.fwMinor = 4; // current firmware: no forced update
        state.fwPatch = 11;
        state.fwBuild = 9;
        // The device listens on the app's default WebSocket and HTTP ports before the activity is
        // built and the link is pointed at it.
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyWsManager link = MyWsManager.Companion.getInstance();
        App app = (App) RuntimeEnvironment.getApplication();
        try {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // The saved IP and the manual reconnect both use the loopback address where the device
            // listens.
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.reconnectManualIp("127.0.0.1");
            assertTrue("not linked", waitFor(() -> app.getDeviceConnected().getValue()));

            host.getNavController().navigate(R.id.navigation_my_device);
            idle(100);
            // idle(100) above lets the navigation to My device complete, so the primary navigation
            // fragment is that page.
            MyDeviceFragment page = (MyDeviceFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            SettingsRoute.row(page, MyDeviceSettingType.Reboot).performClick();
            idle(100);
            // The confirmation is found by the tag "MyDeviceConfirm" in the page's child manager,
            // and its right button is pressed to confirm.
            Fragment ask = page.getChildFragmentManager().findFragmentByTag("MyDeviceConfirm");
            ((CommonDialog) ask).requireView().findViewById(R.id.btnRight).performClick();
            assertTrue("the device did not take the restart",
                    waitFor(() -> Boolean.TRUE.equals(App.Companion.getAppViewModel().isRebooting().getValue())));
            // Popping back to navigation_device non-inclusively leaves the device tab as the
            // current destination while the restart runs.
            host.getNavController().popBackStack(R.id.navigation_device, false);

            // Because the rebooting flag was just seen true, requiring it clear as well keeps a
            // connected value from before the restart from satisfying this wait.
            assertTrue("the link did not come back after the restart", waitFor(() -> app.getDeviceConnected().getValue()
                    && !Boolean.TRUE.equals(App.Companion.getAppViewModel().isRebooting().getValue())));
            HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertTrue("the device tab does not show the device", waitFor(
                    () -> home.getBinding().itemConnectedFragmentDevice.getVisibility() == View.VISIBLE));
            assertTrue("the device tab does not show the device's name", waitFor(() -> named(home)));

            // The link breaks off without a close and comes back at once: the name shows again each time
            // (it stayed "Connect" when the ready collector ran after the new socket had opened).
            for (int i = 0; i < 5; i++) {
                // After each drop, 20 slices of 20 ms give 400 ms of looper time, then 300 ms of
                // real time pass before the name is awaited.
                device.dropLinks();
                for (int j = 0; j < 20; j++) idle(20);
                Thread.sleep(300);
                assertTrue("the device's name did not come back after drop " + i, waitFor(() -> named(home)));
            }
        } finally {
            controller.pause().stop().destroy();
            link.disconnect(true);
            device.stop();
        }
    }

    /**
     * Holds only when the view model reports a connection and the title text equals the name the
     * DeviceState was built with. contentEquals compares the CharSequence directly.
     */
    private static boolean named(HomeFragment home) {
        return App.Companion.getAppViewModel().getDeviceConnected().getValue()
                && "DWARF3_BACK".contentEquals(home.getBinding().tvTitle.getText());
    }

    /** Waits up to 90 s of the app's time (the device's restart takes a minute) and at least a minute of real time. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop goes on while the condition is false and either fewer than 450 passes are done
        // or the minute of real time is not over. 450 passes of 200 ms come to 90 s of looper
        // time. If the condition turns true at pass 3, the wait ends after 600 ms of looper time.
        // The condition is read once more after the loop for the result.
        for (long i = 0, end = System.currentTimeMillis() + 60_000; (i < 450 || System.currentTimeMillis() < end) && !condition.getAsBoolean(); i++) {
            idle(200);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
