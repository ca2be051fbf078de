package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.StarDataPaths;
import unnamed.UserInfoProvider;

/**
 * The atlas jobs' run: the app started (consent given) at a place set by hand, optionally
 * connected to the device stand-in on the app's ports, and MainActivity on Home. Screens the app
 * starts are opened with the intent it started them with, as the system would.
 */
final class AtlasRun implements AutoCloseable {
    /** Near the pole, where Vega stays about 39 degrees high all day. */
    static final double LONGITUDE = 10.0;
    static final double LATITUDE = 89.0;
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;

    final DeviceState state;
    final TelescopeStandIn device;
    final ActivityController<MainActivity> main;
    ActivityController<AtlasActivity> atlas;

    AtlasRun(DeviceState state) throws Exception {
        this(state, LATITUDE, LONGITUDE);
    }

    /** The run at that place (degrees). */
    AtlasRun(DeviceState state, double latitude, double longitude) throws Exception {
        this.state = state;
        device = state == null ? null : TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        UserInfoProvider.INSTANCE.setLatitude(latitude);
        UserInfoProvider.INSTANCE.setLongitude(longitude);
        App app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (device != null) {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
            MyWsManager.Companion.getInstance().initConnection();
            assertTrue("no connection", waitFor(() -> Boolean.TRUE.equals(app.deviceConnectedState().getValue())));
        }
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** An activated device of type 2 with current firmware. */
    static DeviceState device() {
        DeviceState state = new DeviceState(2, "scope", "SN0ATLAS");
        state.activateStatus = 1;
        state.fwMajor = 9;
        return state;
    }

    /** The atlas tab of the bottom navigation. */
    AtlasActivity openFromTab() throws Exception {
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_atlas);
        return open(started(main.get(), AtlasActivity.class));
    }

    AtlasActivity open(Intent intent) throws Exception {
        atlas = Robolectric.buildActivity(AtlasActivity.class, intent).setup();
        waitFor(() -> false, 4);
        return atlas.get();
    }

    /**
     * The GL view's surface: Robolectric has no EGL, so its GL thread never gets a surface; the
     * run calls the renderer as that thread does once the surface exists, then draws a frame.
     */
    void showSky() {
        AtlasActivity.SkyRenderer renderer = atlas.get().getSkyRenderer();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        renderer.onDrawFrame(null);
    }

    /**
     * The search for Vega (its row brings it back to the sky, which turns to it) and a tap in the
     * middle of the sky.
     */
    void selectVega(AtlasActivity atlas) throws Exception {
        StarDataPaths.getInstance().getStarDataDir(); // the star data is on the phone
        atlas.findViewById(R.id.iv_search).performClick();
        Intent searchIntent = shadowOf(atlas).getNextStartedActivityForResult().intent;
        ActivityController<StarSearchActivity> search = Robolectric.buildActivity(StarSearchActivity.class, searchIntent).setup();
        StarSearchActivity searchScreen = search.get();
        searchScreen.getBinding().etSearch.setText("Vega");
        RecyclerView list = searchScreen.getBinding().rvList;
        View[] row = new View[1];
        assertTrue("Vega not found", waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null && ((TextView) row[0].findViewById(R.id.tv_title)).getText().toString().contains("Vega");
        }));
        row[0].performClick();
        assertTrue("the search did not answer", waitFor(searchScreen::isFinishing));
        shadowOf(atlas).receiveResult(searchIntent, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());
        search.pause().stop().destroy();

        waitFor(() -> false, 4);
        tap(atlas.getBinding().glSurfaceView, WIDTH / 2f, HEIGHT / 2f);
        assertTrue("nothing selected", waitFor(() -> atlas.getViewModel().getSelectedObject().getValue() != null));
    }

    /** The next screen the activity started, of that class. */
    static Intent started(android.app.Activity from, Class<?> screen) throws Exception {
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName() + " not started", waitFor(() -> {
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) found[0] = next;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** A finger's tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        assertNotNull(view);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * action, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The first fragment of the type in the manager or any fragment under it. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The shown cell of that day of the month in the date picker's calendar, or null. */
    static View day(View calendar, int dayOfMonth) {
        if (calendar.getId() == R.id.tvDay && calendar.isShown() && calendar.getGlobalVisibleRect(new Rect()) && String.valueOf(dayOfMonth).contentEquals(((TextView) calendar).getText())) {
            return calendar;
        }
        if (calendar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) calendar).getChildCount(); i++) {
                View found = day(((ViewGroup) calendar).getChildAt(i), dayOfMonth);
                if (found != null) return found;
            }
        }
        return null;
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

    @Override
    public void close() throws Exception {
        if (atlas != null && !atlas.get().isDestroyed()) atlas.pause().stop().destroy();
        main.pause().stop().destroy();
        if (device != null) {
            MyWsManager.Companion.getInstance().disconnect(true);
            // The app clears what the link set before the looper is reset, so no posted value is lost.
            ShadowLooper.idleMainLooper();
            device.stop();
        }
    }
}
