/*
 * Builds MainActivity with no device running and checks that Home shows the disconnected card. It
 * then starts a TelescopeStandIn set to 57 % battery and 21 of storage, and waits for the
 * connected card with the name, battery and storage texts. After the device stops, it expects the
 * disconnected card again with no error banner. The test never sets an address; the link reaches
 * the device by its own connecting. waitFor advances the main looper's clock while real time
 * passes.
 */
package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.FragmentHomeBinding;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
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

/**
 * The device dashboard: with no device the tab shows the disconnected card; once the device stand-in is
 * linked it shows the device's name, battery and storage with the light settings, and when the device goes away
 * the disconnected card comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    @Test
    public void dashboardFollowsTheDevice() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        DeviceState state = new DeviceState(2, "DWARF3_HOME", "SN24");
        // batteryPercent 57 is expected as the text "57%", and storageAvailable 21 as "21GB", in
        // the wait below.
        state.batteryPercent = 57;
        state.storageAvailable = 21;
        state.fwMinor = 4; // current firmware: no forced update
        state.fwPatch = 11;
        state.fwBuild = 9;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyWsManager link = MyWsManager.Companion.getInstance();
        // Starts null so the finally block stops the device only if it is still running; it is set
        // back to null after the explicit stop so it is not stopped twice.
        TelescopeStandIn device = null;
        try {
            // Letting 100 ms of looper time run lets the activity's start-up navigation settle
            // before the primary fragment is read.
            idle(100);
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // The binding is kept, and the waits below read its live views as they change.
            FragmentHomeBinding home = ((HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getBinding();
            assertEquals(View.VISIBLE, home.itemDisconnectedFragmentDevice.getVisibility());
            assertEquals(View.GONE, home.itemConnectedFragmentDevice.getVisibility());

            // The device is switched on: the app's link finds it on its own.
            device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            // All four conditions must hold in the same check, so a card shown before the name,
            // battery or storage arrived does not pass.
            assertTrue("the tab did not show the device", waitFor(() -> home.itemConnectedFragmentDevice.getVisibility() == View.VISIBLE
                    && "DWARF3_HOME".contentEquals(home.tvTitle.getText()) && "57%".contentEquals(home.tvBattery.getText())
                    && "21GB".contentEquals(home.tvMicroSdCard.getText())));
            assertEquals(View.GONE, home.itemDisconnectedFragmentDevice.getVisibility());
            assertEquals(View.VISIBLE, home.llytLightSetting.getVisibility());

            // Stopping the device is what takes the link down; the test sends no disconnect of its
            // own here.
            device.stop();
            device = null;
            assertTrue("the tab still shows the device", waitFor(() -> home.itemDisconnectedFragmentDevice.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, home.itemConnectedFragmentDevice.getVisibility());
            // The link is down with no connect or Wi-Fi error reported: no error banner.
            assertEquals(View.GONE, home.llConnectionError.getVisibility());
        } finally {
            controller.pause().stop().destroy();
            link.disconnect(true);
            if (device != null) device.stop();
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ends at the first true check or after 60 s of real time. Each pass runs 100 ms of looper
        // time and sleeps 20 ms, so a full minute gives at most about 3000 passes.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
