package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.entity.CurvePoint;
import com.belrorel.dwarflab.ui.widget.ReservationView;
import com.belrorel.dwarflab.ui.widget.ScheduleTimelineView;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.belrorel.lib_base.data.bean.ShootingTask;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BundleKeys;
import unnamed.DeviceManager;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 67: the schedule detail screen validates a local plan, which syncs it to the device, and a task tapped on its timeline shows the target's altitude curve. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    /** Room refuses the main thread; the test reads and writes the app's database from another. */
    static <T> T onDbThread(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Lets the main looper's clock run too, so posted frames and delays are not held back.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void validateSyncsThePlanToTheDevice() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // A plan made on the phone (not yet synced) with one deep-sky target two hours from now.
        ShootingSchedule plan = new ShootingSchedule("M42 tonight", now, "", "s67-plan", 2, "", 0, 0, 0, now, now, 0, 0, "", 0, 1, 0, 0);
        String task = "{\"name\":\"M42\",\"ra\":5.58,\"dec\":-5.39,\"startTime\":" + (now + 7200) + ",\"endTime\":" + (now + 10800) + "}";
        onDbThread(() -> {
            AppDataDB.Companion.getInstance().getScheduleDao().insertSchedule(plan);
            return AppDataDB.Companion.getInstance().getScheduleDao().insertTasks(List.of(new ShootingTask("t67", task, "s67-plan", 0, 0, 1, 0, 0, now, now)));
        });
        DeviceState state = new DeviceState(2, "device", "SN67");
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        device = ScheduleListTest.connectApp(state);
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Bundle args = new Bundle();
        args.putString(BundleKeys.scheduleIdKey, "s67-plan");
        host.getNavController().navigate(R.id.navigation_schedule_detail, args);
        ShadowLooper.idleMainLooper();
        ScheduleDetailFragment detail = (ScheduleDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("plan not loaded", waitFor(() -> detail.getViewModel().getScheduleLiveData().getValue() != null));
        detail.requireView().findViewById(R.id.tv_validate).performClick();

        assertTrue("the device did not receive the plan", waitFor(() -> {
            synchronized (state) { return state.schedules.containsKey("s67-plan"); }
        }));
        assertEquals(1, state.schedules.get("s67-plan").getShootingTasksCount());
        assertTrue("the plan is not marked synced on the phone", waitFor(() -> {
            try {
                return onDbThread(() -> AppDataDB.Companion.getInstance().getScheduleDao().getSchedulesByIds(List.of("s67-plan")).get(0).getSyncState()) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }

    @Test
    public void tappedTaskShowsItsAltitudeCurve() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // A plan for Paris with a task on M42 that covers the whole night shown on the timeline.
        ShootingSchedule plan = new ShootingSchedule("M42 all night", now,
                "{\"focusMode\":0,\"latitude\":48.85,\"longitude\":2.35,\"cityName\":\"Paris\"}", "s67-curve", 2, "", 0, 0, 0, now, now, 0, 0, "", 0, 1, 0, 0);
        String task = "{\"name\":\"M42\",\"ra\":5.58,\"dec\":-5.39,\"startTime\":" + (now - 86400) + ",\"endTime\":" + (now + 2 * 86400) + "}";
        onDbThread(() -> {
            AppDataDB.Companion.getInstance().getScheduleDao().insertSchedule(plan);
            return AppDataDB.Companion.getInstance().getScheduleDao().insertTasks(List.of(new ShootingTask("t67c", task, "s67-curve", 0, 0, 1, 0, 0, now, now)));
        });
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Bundle args = new Bundle();
        args.putString(BundleKeys.scheduleIdKey, "s67-curve");
        host.getNavController().navigate(R.id.navigation_schedule_detail, args);
        ShadowLooper.idleMainLooper();
        ScheduleDetailFragment detail = (ScheduleDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        ScheduleTimelineView timeline = detail.requireView().findViewById(R.id.rlyt_time_axis);
        float rowY = (ScheduleTimelineView.TOP_DP + ScheduleTimelineView.ROW_DP / 2f) * timeline.getResources().getDisplayMetrics().density;
        Fragment[] editor = new Fragment[1];
        assertTrue("the task editor opened from the timeline", waitFor(() -> {
            timeline.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            timeline.layout(0, 0, 480, 400);
            long t = SystemClock.uptimeMillis();
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, rowY, 0));
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, rowY, 0));
            for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof SheduleDetailDialog) editor[0] = f;
            return editor[0] != null;
        }));
        ReservationView curve = editor[0].requireView().findViewById(R.id.reservation_view);
        assertTrue("the altitude curve is drawn", waitFor(() -> {
            curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            curve.layout(0, 0, 480, 300);
            return curve.getOperatePoints().size() == 2;
        }));
        List<CurvePoint> ends = curve.getOperatePoints();
        assertTrue("the night's two ends stand at different altitudes: " + ends,
                ends.get(0).getAngle() != ends.get(1).getAngle());
    }
}
