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
import com.belrorel.dwarflab.data.websocket.stateinfo.StateInfoWsResponseHandle;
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
import unnamed.ServerIpHolder;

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

    private CaptureRun(DeviceState state, double[] phoneFix) throws Exception {
        this.state = state;
        // The device's state that the app asks for on connecting: the answer of this run, not an earlier one.
        androidx.lifecycle.LiveData<?> deviceState = StateInfoWsResponseHandle.INSTANCE.requestDeviceStateInfo();
        Object before = deviceState.getValue();
        device = startDevice(state);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        App app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (phoneFix != null) setPhoneLocation(phoneFix[0], phoneFix[1]);
        // The device's address as the app's manual-IP connect sets it (link, camera streams, HTTP).
        ServerIpHolder.INSTANCE.setIp("127.0.0.1");
        assertTrue("no connection", waitFor(() -> Boolean.TRUE.equals(app.deviceConnectedState().getValue())));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The app holds that request back while its last one is recent by the clock, which restarts with each
        // test, so it can come in mid-test and reset a shoot under way: wait for its answer first.
        assertTrue("no device state", waitFor(() -> deviceState.getValue() != before));
    }

    /** Where the phone is, unless a test says it has no fix. */
    static final double PHONE_LATITUDE = 48.85;
    static final double PHONE_LONGITUDE = 2.35;

    /** An activated device of type 2 with current firmware; the phone knows where it is. */
    static CaptureRun start() throws Exception {
        return start(device());
    }

    /** As start(), with a phone that has never had a location fix. */
    static CaptureRun startWithoutPhoneLocation() throws Exception {
        return new CaptureRun(device(), null);
    }

    static DeviceState device() {
        DeviceState state = new DeviceState(2, "scope", "SN0CAPTURE");
        state.activateStatus = 1;
        state.fwMajor = 9;
        return state;
    }

    static CaptureRun start(DeviceState state) throws Exception {
        return startAt(state, PHONE_LATITUDE, PHONE_LONGITUDE);
    }

    /** As start(state), with the phone at another place. */
    static CaptureRun startAt(DeviceState state, double latitude, double longitude) throws Exception {
        return new CaptureRun(state, new double[] {latitude, longitude});
    }

    private static TelescopeStandIn startDevice(DeviceState state) throws Exception {
        return TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
    }

    HomeFragment home() {
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The phone knows where it is (its location providers have a fix). */
    private static void setPhoneLocation(double latitude, double longitude) {
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : new String[] {android.location.LocationManager.FUSED_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER, android.location.LocationManager.GPS_PROVIDER}) {
            android.location.Location fix = new android.location.Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).simulateLocation(fix);
        }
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
        return waitFor(condition, Integer.MAX_VALUE);
    }

    static boolean waitFor(BooleanSupplier condition, int rounds) throws InterruptedException {
        // The app's clock moves on as the waiting does; a condition gets up to a minute of real time (a loaded machine).
        for (long end = System.currentTimeMillis() + 60_000; rounds-- > 0 && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The popup the screen showed last, laid out so that its list holds its rows. */
    static View latestPopupContent() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue("popup not showing", popup.isShowing());
        View content = popup.getContentView();
        layOut(content);
        return content;
    }

    /** Measures and lays out a view as a screen would, so that lists hold their rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    /** Taps the row of a list (in a popup or a dialog) whose item the predicate picks. */
    static void tapRow(androidx.recyclerview.widget.RecyclerView list, java.util.function.Predicate<Object> pick) {
        layOut(list);
        java.util.List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (pick.test(items.get(i))) {
                androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                assertNotNull("row " + i + " not laid out", row);
                row.itemView.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no such row in " + items);
    }

    /**
     * Drags a ruler on by whole ticks and lets it go, as a finger does: the touches go to its window at
     * the ruler's middle, so a view over it takes them instead; the ruler settles as the row that holds
     * it draws.
     */
    static void dragRuler(com.belrorel.dwarflab.ui.widget.picker.RulerView ruler, View row, int ticks) {
        View window = ruler.getRootView();
        int[] at = new int[2];
        ruler.getLocationInWindow(at);
        float x = at[0] + ruler.getWidth() / 2f;
        float y = at[1] + ruler.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(window, down, down, MotionEvent.ACTION_DOWN, x, y);
        x -= android.view.ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop() + 1;
        touch(window, down, down + 50, MotionEvent.ACTION_MOVE, x, y);
        for (int step = 1; step <= 2 * ticks; step++) {
            touch(window, down, down + 50 + 50 * step, MotionEvent.ACTION_MOVE, x - step * ruler.getScaleGap() / 2f, y);
        }
        touch(window, down, down + 1400, MotionEvent.ACTION_UP, x - ticks * ruler.getScaleGap(), y);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            row.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(row.getWidth(), row.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888)));
        }
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The texts a view and those under it show, one after another. */
    static String shownText(View view) {
        if (!view.isShown()) return "";
        if (view instanceof android.widget.TextView) return ((android.widget.TextView) view).getText() + " ";
        StringBuilder texts = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.append(shownText(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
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
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        device.stop();
    }
}
