/*
 * Starts a TelescopeStandIn at firmware 1.4.11 build 6 and links the app to it by manual IP. The
 * test then polls the fragment tree until a FirmwareForceUpdateDialog with a view appears, giving
 * up after 60 s of real time. It checks that the dialog cannot be cancelled and taps its tip text
 * with Finger. It expects the upgrade destination with the force flag and the device's version as
 * arguments. The screen qualifiers fix the layout, so a tap lands on the text where it is drawn.
 */
package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.FwVersion;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.FirmwareForceUpdateDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Forced firmware update: a device below its minimum firmware gets the blocking dialog on Home, which leads to the upgrade. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // a finger meets the texts as drawn
public class HomeForceUpdateTest {

    /**
     * Searches depth first through every fragment manager below fm and returns the first matching
     * dialog that already has a view. A dialog that exists but has no view yet is skipped. The
     * result is null when none is found.
     */
    private static FirmwareForceUpdateDialog find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof FirmwareForceUpdateDialog && f.getView() != null) return (FirmwareForceUpdateDialog) f;
            FirmwareForceUpdateDialog inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void deviceBelowTheMinimumFirmwareIsSentToTheUpgrade() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // The other tests use minor 4, patch 11 and build 9 as current firmware. Here the build is
        // 6, and major is set to 1.
        DeviceState old = new DeviceState(2, "scope", "SN28");
        old.fwMajor = 1;
        old.fwMinor = 4;
        old.fwPatch = 11;
        old.fwBuild = 6;
        TelescopeStandIn device = TelescopeStandIn.start(old, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyWsManager link = MyWsManager.Companion.getInstance();
        try {
            MainActivity main = controller.get();
            NavController nav = ((NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            // The saved IP and the manual reconnect both point the link at the loopback address
            // where the device listens.
            link.reconnectManualIp("127.0.0.1");

            FirmwareForceUpdateDialog dialog = null;
            // Each pass runs 100 ms of looper time and sleeps 20 ms of real time, then searches
            // again from the activity's own fragment manager.
            for (long end = System.currentTimeMillis() + 60_000; dialog == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                dialog = find(main.getSupportFragmentManager());
            }
            // The failure message carries the firmware version the app holds, so a missing dialog
            // shows what the app read from the device.
            assertTrue("no forced-update dialog; fw " + App.Companion.getBoxInstance().fwVersion().getValue(), dialog != null);
            // A dialog that is not cancelable is not dismissed by back or by a touch outside it.
            assertEquals(false, dialog.isCancelable());

            Finger.tap(dialog.requireView().findViewById(R.id.tv_confirm_dialog_tip));
            // 300 ms of looper time lets the navigation started by the tap complete before the
            // destination is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

            assertEquals(R.id.navigation_ota_upgrade, nav.getCurrentDestination().getId());
            Bundle args = nav.getCurrentBackStackEntry().getArguments();
            assertTrue(args.getBoolean(BundleKeys.keyForceUpdate));
            // The first three values and the fifth match the fwMajor, fwMinor, fwPatch and fwBuild
            // set on the device above. assertEquals compares them through FwVersion's equals.
            assertEquals(new FwVersion(1, 4, 11, 2, 6, null), args.getParcelable("fwVersion"));
        } finally {
            // Teardown runs even on a failed assertion: the activity first, then the link, then
            // the device.
            controller.pause().stop().destroy();
            link.disconnect(true);
            device.stop();
        }
    }
}
