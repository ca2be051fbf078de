/*
 * Connects the app to a TelescopeStandIn on local ports, opens level calibration through Settings
 * and My device, and drives its buttons. Each step reads both the screen and the device's
 * DeviceState. Steps that depend on socket replies go through waitFor, which alternates looper
 * time with real sleeps until a condition holds or 60 seconds pass. The fields keep the device and
 * both activities so close() can tear them down after the test. Reads of DeviceState's task fields
 * hold the state object's monitor.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.media.RtspPlayerView;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.fragment.setting.LevelCalibrationFragment;
import com.belrorel.dwarflab.ui.fragment.settings.MyDeviceFragment;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.ServerIpHolder;

/**
 * Level calibration, opened from Settings → My device, turns, saves and resets the device's roll offset
 * over its live view, and the device stays on.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelCalibrationActivityTest {
    /**
     * Set during the test and null-checked in close(), so a test that fails early tears down only
     * what it started.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> main;
    private ActivityController<LevelCalibrationActivity> calibration;

    @After
    public void close() throws Exception {
        // Children first: the calibration screen, then MainActivity, then the shared socket
        // manager, then the device.
        if (calibration != null) calibration.pause().stop().destroy();
        if (main != null) main.pause().stop().destroy();
        // MyWsManager is reached through a shared instance that outlives the test, so it is
        // disconnected explicitly.
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    /**
     * Returns the condition's last value instead of failing, so callers assert with their own
     * message; each round advances the main looper 100 ms of virtual time and sleeps 20 ms of real
     * time for work on other threads.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Confirms the page's dialog of that tag. */
    private static void confirm(Fragment page, String tag) {
        ((CommonDialog) page.getChildFragmentManager().findFragmentByTag(tag)).requireView()
                .findViewById(R.id.btnRight).performClick();
        // Runs what the confirm click posted before the caller's next wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turnsSavesAndResetsTheRollOffsetWithTheDeviceOn() throws Exception {
        // The 6 here is the product type the connection check below waits for.
        DeviceState state = new DeviceState(6, "Draco", "SN80");
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        App app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
        // The device's address, as the manual-IP connect holds it (socket, HTTP and the live view's stream).
        ServerIpHolder.INSTANCE.updateIp("127.0.0.1");
        // initConnection opens the socket; the view model's product type becoming 6 shows the
        // device's reply was processed.
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("not connected", waitFor(() -> Integer.valueOf(6).equals(App.Companion.appViewModel().productType().getValue())));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The My device rows appear only after settings arrive, hence the wait for the calibration
        // row before clicking it.
        MyDeviceFragment myDevice = (MyDeviceFragment) SettingsRoute.open(main.get(), SettingsType.MyDevice);
        assertTrue("no calibration row", waitFor(() -> SettingsRoute.row(myDevice, MyDeviceSettingType.ScreenHorizontalCalibration) != null));

        SettingsRoute.row(myDevice, MyDeviceSettingType.ScreenHorizontalCalibration).performClick();
        // The row click records the start of LevelCalibrationActivity; its intent is built into a
        // real activity here.
        Intent opened = AccountScreens.started(main.get(), LevelCalibrationActivity.class);
        calibration = Robolectric.buildActivity(LevelCalibrationActivity.class, opened).setup();
        LevelCalibrationFragment page = (LevelCalibrationFragment) calibration.get().getSupportFragmentManager()
                .findFragmentById(R.id.levelCalibrationContainer);
        // A preview frame in the view model shows the live stream is decoding before the angle is
        // read.
        assertTrue("no live view", waitFor(() -> page.getViewModel().getPreviewFrame().getValue() != null));
        // The page's picture view is handed the frames (it takes a frame's size as it draws it).
        assertTrue("the picture view got no frame", waitFor(() -> ((RtspPlayerView) page.requireView()
                .findViewById(R.id.previewView)).getTransformInfo().getFrameSize() != null));
        // +0.0° is the starting offset as the page formats it; seeing it shows the device's roll
        // offset has been read.
        assertTrue("no roll angle", waitFor(() -> "+0.0°".equals(page.getBinding().tvAngle.getText().toString())));

        // One press adds 0.1: the label becomes +0.1° and the device's live rollOffset becomes
        // 0.1.
        page.getBinding().btnIncrease.performClick();
        assertTrue("angle " + page.getBinding().tvAngle.getText(),
                waitFor(() -> "+0.1°".equals(page.getBinding().tvAngle.getText().toString())));
        // rollOffset is the live value; the saved value is checked after apply.
        synchronized (state) {
            assertEquals(0.1, state.tasks.rollOffset, 1e-9);
        }

        // Apply and reset each open a CommonDialog in the page's child manager under the tag
        // confirm looks up; the device's saved offset is then awaited after its right button is
        // pressed.
        page.getBinding().btnApply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(page, "applyLevelCalibrationDialog");
        assertTrue("not saved", waitFor(() -> { synchronized (state) { return state.tasks.savedRollOffset == 0.1; } }));

        page.getBinding().btnReset.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirm(page, "resetLevelCalibrationDialog");
        // Reset returns the label to +0.0° and the device's saved offset to 0.
        assertTrue("not reset", waitFor(() -> "+0.0°".equals(page.getBinding().tvAngle.getText().toString())));
        synchronized (state) {
            assertEquals(0, state.tasks.savedRollOffset, 1e-9);
        }

        // After the reset, the connection state is still true and the preview frame is still set.
        assertTrue("the device went off", app.deviceConnectedState().getValue());
        assertNotNull(page.getViewModel().getPreviewFrame().getValue());
    }
}
