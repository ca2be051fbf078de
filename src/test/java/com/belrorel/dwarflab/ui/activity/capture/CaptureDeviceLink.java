package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * Test helper for the capture-screen job tests: the device stand-in on the ports the app dials, the app's own link
 * (MyWsManager) connected to it, and the capture screen opened over it. The tests read their results from the
 * stand-in's state and from what the screen shows.
 */
final class CaptureDeviceLink {

    /** The device: a DWARF of type 2, in normal shooting mode until a test sets another before connecting. */
    final DeviceState state = new DeviceState(2, "scope", "SNCAPTURE01");
    TelescopeStandIn device;
    private MyWsManager link;
    private ActivityController<CaptureActivity> controller;

    /** Starts the device in the shooting mode and connects the app to it; connected once the app knows the mode. */
    void connect(int modeId) throws Exception {
        state.shootingMode = modeId;
        // The app dials fixed ports; another run's device may hold them for a moment.
        for (int tries = 0; device == null; tries++) {
            try {
                device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            } catch (IOException busy) {
                if (tries == 60) throw busy;
                Thread.sleep(500);
            }
        }
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Object before = StateInfoWsResponseHandle.INSTANCE.requestDeviceStateInfo().getValue();
        link = MyWsManager.Companion.getInstance();
        link.updateUrl("127.0.0.1");
        link.initConnection();
        // Connected once this device's state has reached the app. The app spaces its state requests by its own
        // clock, which starts again with each test while its last request time stays: the clock runs fast here.
        boolean known = false;
        for (int waited = 0; !known && waited < 10000; waited += 20, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            known = StateInfoWsResponseHandle.INSTANCE.requestDeviceStateInfo().getValue() != before;
        }
        assertTrue("the device's state did not reach the app", known);
        CameraStateManager.INSTANCE.getCameraTypeLive().setValue(CameraType.Tele);
    }

    void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (link != null) {
            link.disconnect(true);
            // The app finishes with the link (its pending state request included) before the next test's app starts.
            ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        }
        if (device != null) {
            device.stop();
        }
    }

    CaptureActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        if (extras != null) {
            intent.putExtras(extras);
        }
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        // The screen enters the camera; the device answers with its shooting mode, which the app then shows.
        boolean known = false;
        try {
            known = within(10000, () -> {
                ShootingMode mode = ShootingModeWsResponseHandle.INSTANCE.getModeList().getValue();
                return mode != null && mode.getId() == state.shootingMode;
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        assertTrue("the device's shooting mode did not reach the screen", known);
        return controller.get();
    }

    /** A tap on the capture screen's shoot button, as the finger gives it. */
    static void tapShootButton(CaptureActivity activity) {
        View button = activity.findViewById(R.id.item_main_capture_button_view);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10f, 10f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The latest toast once it reads as expected, or as it stands after 5 s. */
    static String awaitToast(String expected) throws InterruptedException {
        within(5000, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the condition holds within the time, the main looper run meanwhile. */
    static boolean within(long millis, BooleanSupplier condition) throws InterruptedException {
        // Counted in real time: the app's own clock may jump when the app sleeps on it.
        for (long waited = 0; waited < millis; waited += 20) {
            // The app's clock moves on as the waiting does.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** Whether the device has been asked for the command (its log names each request it handled). */
    boolean deviceWasAsked(String cmdName) {
        return new String(state.logFile(), java.nio.charset.StandardCharsets.UTF_8).contains("ws " + cmdName + "\n");
    }

    /** The phone's place as the app knows it (null: none known). */
    static void locate(Location here) {
        ((App) RuntimeEnvironment.getApplication()).locationLiveData().setValue(here);
    }

    static Location place(double lat, double lon) {
        Location here = new Location("test");
        here.setLatitude(lat);
        here.setLongitude(lon);
        return here;
    }
}
