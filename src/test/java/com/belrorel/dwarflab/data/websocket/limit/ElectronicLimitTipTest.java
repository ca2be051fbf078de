package com.belrorel.dwarflab.data.websocket.limit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.StringResourceIds;

/** The electronic-limit (anti-tangle) tip shows on the current screen. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicLimitTipTest {
    private App app;

    @Before
    public void started() {
        // The agreement flag must be set before initServices starts the app's services.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
    }

    /**
     * The tip is looked up by a fragment tag equal to the settings_123 text; only a DialogFragment
     * under that tag counts.
     */
    private static boolean tipShown(MainActivity main) {
        String text = main.getString(StringResourceIds.settings_123);
        return main.getSupportFragmentManager().findFragmentByTag(text) instanceof DialogFragment;
    }

    /**
     * Polls every 20 ms, advancing the main looper's clock by 20 ms and sleeping 20 ms, so posted
     * work and socket threads both progress. It stops early on success. Otherwise it ends only
     * once millis of looper time and 60 s of real time have both passed; with millis 10000 that is
     * 500 steps of looper time, but the real-time floor usually keeps it running longer.
     */
    private static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        // The app's clock moves on as the waiting does; at least a minute of real time passes (a loaded machine).
        for (long waited = 0, end = System.currentTimeMillis() + 60_000; waited < millis || System.currentTimeMillis() < end; waited += 20, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
        }
        return condition.getAsBoolean();
    }

    /** The device's anti-tangle limit is off and it starts charging: the tip shows. */
    @Test
    public void chargingWithLimitOffShowsTip() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SNLIMIT001");
        state.antiTangle = 0;
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The first device state, with the limit off, has to reach the app before the charging
            // update is sent.
            assertTrue("the device's state did not reach the app",
                    within(10000, () -> StateInfoWsResponseHandle.INSTANCE.requestDeviceStateInfo().getValue() != null));

            // The battery change that reports charging, which should bring the tip up.
            device.updateBattery(80, 1);

            assertTrue("the limit tip shows while charging", within(5000, () -> tipShown(controller.get())));
        } finally {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }
}
