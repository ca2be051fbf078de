package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.home.HomeFragment;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * The capture jobs' run: the device stand-in on the app's ports, the app started (consent given)
 * and connected to it, MainActivity on Home, and the capture screen opened by Home's capture
 * button with the intent Home starts it with.
 */
final class CaptureRun implements AutoCloseable {
    final DeviceState state;
    final TelescopeStandIn device;
    final ActivityController<MainActivity> main;
    ActivityController<CaptureActivity> capture;
    Intent captureIntent;

    private CaptureRun(DeviceState state) throws Exception {
        this.state = state;
        device = startDevice(state);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        App app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("no connection", waitFor(() -> Boolean.TRUE.equals(app.deviceConnectedState().getValue())));
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** An activated device of type 2 with current firmware. */
    static CaptureRun start() throws Exception {
        return start(device());
    }

    static DeviceState device() {
        DeviceState state = new DeviceState(2, "scope", "SN0CAPTURE");
        state.activateStatus = 1;
        state.fwMajor = 9;
        return state;
    }

    static CaptureRun start(DeviceState state) throws Exception {
        return new CaptureRun(state);
    }

    /** The app's fixed ports may for a moment still be held by another run's device. */
    private static TelescopeStandIn startDevice(DeviceState state) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            } catch (java.io.IOException busy) {
                if (i == 300) throw busy;
                Thread.sleep(200);
            }
        }
    }

    HomeFragment home() {
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps Home's capture button and opens the screen Home starts, as the system would. */
    CaptureActivity openCapture() throws Exception {
        HomeFragment home = home();
        assertTrue("capture button disabled", waitFor(() -> home.getBinding().tvEnterCapture.isEnabled()));
        home.getBinding().tvEnterCapture.performClick();
        // Other screens the app asked for meanwhile (a permission request) are passed over.
        assertTrue("capture not started", waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            while ((next = shadowOf(main.get()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    captureIntent = next.intent;
                }
            }
            return captureIntent != null;
        }));
        capture = Robolectric.buildActivity(CaptureActivity.class, captureIntent).setup();
        // The device's answer to entering the camera: its shooting mode and parameters load.
        waitFor(() -> false, 10);
        return capture.get();
    }

    /** Hands the capture screen's result back to Home, as the system does when it finishes. */
    void returnResultToHome() {
        CaptureActivity activity = capture.get();
        assertTrue("capture did not finish", activity.isFinishing());
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        shadowOf(main.get()).receiveResult(captureIntent, shadow.getResultCode(), shadow.getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 100);
    }

    static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // The app's clock moves on as the waiting does.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** A finger's tap in the middle of the view. */
    static void tap(View view) {
        assertNotNull(view);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * action, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Override
    public void close() throws Exception {
        if (capture != null && !capture.get().isDestroyed()) capture.pause().stop().destroy();
        main.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        device.stop();
    }
}
