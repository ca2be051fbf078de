package com.belrorel.dwarflab.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.DeviceResetFragment;
import com.belrorel.lib_base.data.local.ConnectionManager;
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

/** Device reset tutorial: after the reset request the tutorial counts down until the device's button is held. */
@RunWith(RobolectricTestRunner.class)
public class DeviceResetTutorialTest {

    /**
     * Visits each fragment and then its child manager, depth first, and returns the first added
     * instance of kind, or null; a fragment that has been removed no longer counts.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> kind) {
        for (Fragment f : fm.getFragments()) {
            if (kind.isInstance(f) && f.isAdded()) return kind.cast(f);
            T inner = find(f.getChildFragmentManager(), kind);
            if (inner != null) return inner;
        }
        return null;
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the main looper's clock 100 ms but sleeps only 20 ms, so looper time
        // runs ahead of real time; after 60 s of real time it stops and returns the condition's
        // last value for the caller to assert.
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void tutorialCountsDownAndClosesWhenTheDeviceHasBeenReset() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        DeviceState renamed = new DeviceState(2, "my scope", "SN18");
        renamed.devicePwd = "changed99";
        renamed.factoryName = "DWARF_R18";
        renamed.factoryPwd = "DWARF_12345678";
        TelescopeStandIn device = TelescopeStandIn.start(renamed, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_reset);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            DeviceResetFragment page = (DeviceResetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            page.getBinding().btnConfirm.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The confirm dialog belongs to the reset page's child manager, not to the activity,
            // so the search starts there.
            BottomTipDialog confirm = find(page.getChildFragmentManager(), BottomTipDialog.class);
            confirm.requireView().findViewById(R.id.tv_confirm_dialog_tip).performClick();

            assertTrue("no tutorial", waitFor(() -> find(page.getChildFragmentManager(), DeviceResetTutorialDialog.class) != null));
            DeviceResetTutorialDialog tutorial = find(page.getChildFragmentManager(), DeviceResetTutorialDialog.class);
            TextView countdown = tutorial.requireView().findViewById(R.id.tv_count_down_time);
            // Waiting for the exact text "(29 s)" shows both that the countdown is running and the
            // format it is shown in.
            assertTrue(countdown.getText().toString(), waitFor(() -> "(29 s)".contentEquals(countdown.getText())));

            device.state().pressResetButton();

            assertTrue("tutorial still open", waitFor(() -> !tutorial.isAdded()));
            assertEquals("DWARF_12345678", ConnectionManager.INSTANCE.getBlePassword("DWARF_R18"));
        } finally {
            controller.pause().stop().destroy();
            // device is started before the try, so it is never null here.
            device.stop();
        }
    }
}
