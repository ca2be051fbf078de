/*
 * Opens the connect dialog directly with navigation arguments built the way the device search
 * builds them. The device is seen on Wi-Fi only, and its hotspot echo carries just an SSID and a
 * mode. The test waits on the dialog's inner NavController until it reaches the failed page and
 * the hint shows the failed text. It then checks that the help icon navigates the main
 * NavController to the helper page with the hotspot help text. waitFor drives the paused main
 * looper while polling in real time.
 */
package com.belrorel.dwarflab.ui.fragment.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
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
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.SourceType;

/**
 * The connect dialog, opened as the device search opens it for a device it found: a device seen on Wi-Fi
 * whose hotspot reports no country (so the phone can't use it) and that has no Bluetooth link can't be
 * reached; the dialog ends on its failed page, says so, and its help icon opens the hotspot help.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectDialogTest {

    /**
     * Consent is set and services started before the activity exists, as the app expects at
     * launch.
     */
    @Test
    public void unreachableDeviceEndsOnTheFailedPageWhoseHelpExplainsTheHotspot() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // Runs the tasks posted during setup, so the nav host's graph is ready before
            // navigating.
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            NavController nav = host.getNavController();
            // Only the name, SSID and mode are set. No country field and no Bluetooth device are
            // given, so the dialog has no way to reach the device.
            BleProto.DwarfEcho echo = BleProto.DwarfEcho.newBuilder().setName("DWARF_T1")
                    .setAp(BleProto.EchoWifi.newBuilder().setSsid("DWARF_T1").setMode(1)).build();
            Bundle args = new Bundle();
            // Passed as the "deviceInfo" parcelable, with WIFI as the source and the remaining
            // parameters null or false as shown.
            args.putParcelable("deviceInfo", new DeviceInfo("DWARF_T1", SourceType.WIFI, null, echo, null, false, null));
            args.putInt("type", 0);
            args.putInt("connectType", 0);

            nav.navigate(R.id.navigation_device_connect, args);

            // The dialog is only usable once its view exists; waitForFragment waits for that.
            DeviceConnectFragment dialog = (DeviceConnectFragment) waitForFragment(host);
            // The dialog's pages live in their own nested NavHostFragment, separate from the main
            // graph.
            NavController pages = ((NavHostFragment) dialog.getChildFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_fragment_device_connect)).getNavController();
            View root = dialog.requireView();
            // The hint is read by position: the first child of the root's first child.
            TextView hint = (TextView) ((ViewGroup) ((ViewGroup) root).getChildAt(0)).getChildAt(0);
            String failed = main.getString(R.string.connect_ap_48);
            // Waits for both the failed destination and the failed hint text, since the two can
            // update at different times.
            boolean reached = waitFor(() -> pages.getCurrentDestination().getId() == R.id.navigation_fragment_connect_failed
                    && failed.contentEquals(hint.getText()));
            assertTrue("page " + pages.getCurrentDestination().getLabel() + ", hint " + hint.getText(), reached);
            View help = root.findViewById(R.id.iv_question_mark);
            assertEquals(View.VISIBLE, help.getVisibility());

            help.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The help opens on the main NavController, outside the dialog's page graph, with the
            // hotspot help string as its content argument.
            assertEquals(R.id.navigation_helper, nav.getCurrentDestination().getId());
            assertEquals(main.getString(R.string.connect_ap_52),
                    nav.getCurrentBackStackEntry().getArguments().getString(BundleKeys.helperContentKey));
        } finally {
            // Runs even when an assertion fails, so the activity is always torn down.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the last connect dialog among the host's child fragments that already has a view,
     * and fails if none appears within the wait.
     */
    private static Fragment waitForFragment(NavHostFragment host) throws InterruptedException {
        Fragment[] found = new Fragment[1];
        assertTrue("no connect dialog", waitFor(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceConnectFragment && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /**
     * Checks the condition before each round and once more after the loop, so an early success
     * returns at once and a timeout returns the final result.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
