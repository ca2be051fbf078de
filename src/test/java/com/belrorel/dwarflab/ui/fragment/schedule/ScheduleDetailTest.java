/*
 * Robolectric tests of the schedule detail screen, run against a local device server connected
 * through ScheduleListTest.connectApp and against the app's own stored plans. They check that
 * validating a plan sends it to the device and marks it synced, that tapping a task on the
 * timeline draws the target's altitude curve, and that a duplicate carries the picked day.
 * planWithTarget builds a plan with one target through the UI and is shared by two of the tests.
 * The static waitFor and onDbThread helpers are shared with the other schedule tests. The activity
 * controller and the device server are kept in fields so tearDown can release them even when a
 * test fails.
 */
package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.belrorel.dwarflab.data.bean.schedule.PlanParam;
import com.belrorel.dwarflab.data.bean.schedule.TaskParam;
import com.belrorel.lib_base.data.bean.ShootingTask;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.google.gson.Gson;
import unnamed.TimeUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.entity.CurvePoint;
import com.belrorel.dwarflab.ui.widget.ReservationView;
import com.belrorel.dwarflab.ui.widget.ScheduleTimelineView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The schedule detail screen validates a local plan, which syncs it to the device, a task tapped on its timeline shows the target's altitude curve, and a plan duplicated onto another day is for that day. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {
    /**
     * Stays null if a test fails before connecting, which is why tearDown checks it.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Null when startApp did not return, so a failure early in a test does not also fail the
        // teardown.
        if (controller != null) controller.pause().stop().destroy();
        // The websocket is disconnected before the looper is idled, so what the disconnect posts
        // runs within this test.
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        // The server stops last, after the app is no longer using it.
        if (device != null) device.stop();
    }

    /** Room refuses the main thread; the test reads and writes the app's database from another. */
    static <T> T onDbThread(Callable<T> work) throws Exception {
        // get() blocks the calling thread until the work finishes; an exception thrown by the work
        // arrives wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Polls for up to 60 s of wall-clock time. Each pass runs 50 ms of looper time, tests the
     * condition, then sleeps 50 ms. It returns false on timeout so callers can fail with their own
     * message.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // Lets the main looper's clock run too, so posted frames and delays are not held back.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * From Home: a new plan named name, and in its target editor (the detail's "add", then "pick a target")
     * the target found by the name typed, picked and saved; the detail screen once the task is stored.
     * The plan is for tomorrow: the dialog's default day is the night in progress, whose target may have set
     * already (the plan is then expired and can't be validated).
     */
    static ScheduleDetailFragment planWithTarget(ActivityController<MainActivity> controller, String name, String target) throws Exception {
        ScheduleListTest.openFromHome(controller);
        // The returned id is not used; the detail screen is read back instead.
        String id = ScheduleCreateTest.create(controller, name, java.time.LocalDate.now().plusDays(1));
        ScheduleDetailFragment detail = (ScheduleDetailFragment) ScheduleListTest.shown(controller);
        // The plan loads asynchronously, and the editor needs its time and place.
        assertTrue("plan not loaded", waitFor(() -> detail.getViewModel().getScheduleLiveData().getValue() != null));
        Finger.tap(detail.requireView().findViewById(R.id.iv_add));
        // Taps the first entry of the popup that iv_add opened.
        Finger.tap(((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        ShadowLooper.idleMainLooper();
        SheduleDetailDialog editor = null;
        // If more than one editor exists, the last one found is kept.
        for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof SheduleDetailDialog) editor = (SheduleDetailDialog) f;
        assertTrue("no target editor", editor != null);
        // editor is reassigned in the loop, so it is not effectively final; the lambda below
        // captures this final alias instead.
        SheduleDetailDialog targets = editor;
        // The editor's sunset is the plan's own (the timeline's rule, at the plan's place and day).
        ShootingSchedule plan = detail.getViewModel().getScheduleLiveData().getValue();
        PlanParam place = new Gson().fromJson(plan.getParams(), PlanParam.class);
        // scheduleTime is in seconds and is multiplied by 1000 for milliseconds. Note that the
        // longitude is passed before the latitude.
        assertEquals(TimeUtils.calculateSunRiseSet(plan.getScheduleTime() * 1000, place.getLongitude(), place.getLatitude()).sunsetLabel(),
                ((TextView) editor.requireView().findViewById(R.id.tv_sunset)).getText().toString());
        ((EditText) editor.requireView().findViewById(R.id.et_target)).setText(target);
        RecyclerView found = editor.requireView().findViewById(R.id.rv_target);
        // The adapter holding items is not enough: the row's view holder exists only after a
        // layout, and the tap needs it.
        assertTrue("the target is not found", waitFor(() ->
                !targets.getTargetAdapter().getItems().isEmpty() && found.findViewHolderForAdapterPosition(0) != null));
        Finger.tap(found.findViewHolderForAdapterPosition(0).itemView);
        ReservationView curve = editor.requireView().findViewById(R.id.reservation_view);
        assertTrue("no altitude curve for the target", waitFor(() -> {
            // Measured and laid out to 480x300 on each poll, so the view works from a real size;
            // two operate points means the curve has been computed.
            curve.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            curve.layout(0, 0, 480, 300);
            return curve.getOperatePoints().size() == 2;
        }));
        Finger.tap(editor.requireView().findViewById(R.id.tv_save));
        assertTrue("the task is not stored", waitFor(() -> {
            // Declared as List<?>, since only emptiness is checked.
            List<?> tasks = detail.getViewModel().getTaskList().getValue();
            return tasks != null && !tasks.isEmpty();
        }));
        return detail;
    }

    @Test
    public void anEditedTargetIsSyncedByValidating() throws Exception {
        // A new DeviceState with no schedules, so the received plan can only have come from
        // validating.
        DeviceState state = new DeviceState(2, "device", "SN67");
        controller = ScheduleListTest.startApp();
        device = ScheduleListTest.connectApp(state);
        ScheduleDetailFragment detail = planWithTarget(controller, "M31 tonight", "M31");
        // The id links the phone's plan, the device's received map and the stored row.
        String id = detail.getScheduleId();
        // The header shows the plan's hours: its task's start and end (epoch seconds) on the clock.
        TaskParam times = new Gson().fromJson(((ShootingTask) detail.getViewModel().getTaskList().getValue().get(0)).getParams(), TaskParam.class);
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
        // Seconds are multiplied by 1000 for Date and formatted in the default time zone, for
        // example "21:30 - 23:45".
        String hours = clock.format(new java.util.Date(times.getStartTime() * 1000)) + " - " + clock.format(new java.util.Date(times.getEndTime() * 1000));
        TextView header = detail.requireView().findViewById(R.id.tv_time);
        // getText() is a CharSequence, so contentEquals compares the text rather than object
        // identity.
        assertTrue("the header shows " + header.getText() + ", not " + hours, waitFor(() -> hours.contentEquals(header.getText())));
        View validate = detail.requireView().findViewById(R.id.tv_validate);
        // Scrolled to first, as a user scrolls the page down to it.
        validate.requestRectangleOnScreen(new android.graphics.Rect(0, 0, validate.getWidth(), validate.getHeight()), true);
        Finger.tap(validate);

        assertTrue("the device did not receive the plan", waitFor(() -> {
            // The check runs while holding state's monitor.
            synchronized (state) { return state.schedules.containsKey(id); }
        }));
        ScheduleProto.ShootingScheduleMsg sent = state.schedules.get(id);
        assertEquals(1, sent.getShootingTasksCount());
        // "M31" was typed, but the params sent must contain the name "M 31", so the task's name is
        // not the raw typed text.
        assertTrue(sent.getShootingTasks(0).getParams(), sent.getShootingTasks(0).getParams().contains("\"name\":\"M 31\""));
        // A sync state of 1 on the stored plan is the marker checked here.
        assertTrue("the plan is not marked synced on the phone", waitFor(() -> ScheduleListTest.stored(id).getSyncState() == 1));
    }

    @Test
    public void tappedTaskShowsItsAltitudeCurve() throws Exception {
        // Epoch seconds, the same unit the task JSON uses.
        long now = System.currentTimeMillis() / 1000;
        // A plan for Paris on the device, with a task on M42 that covers the whole night shown on the timeline.
        String task = "{\"name\":\"M42\",\"ra\":5.58,\"dec\":-5.39,\"startTime\":" + (now - 86400) + ",\"endTime\":" + (now + 2 * 86400) + "}";
        DeviceState state = new DeviceState(2, "device", "SN67C");
        // Put on the device before the app starts and connects, so the plan comes from the device
        // and is not created in the app.
        state.schedules.put("s67-curve", ScheduleListTest.schedule("s67-curve", "M42 all night", now).toBuilder()
                .setParams("{\"focusMode\":0,\"latitude\":48.85,\"longitude\":2.35,\"cityName\":\"Paris\"}")
                .addShootingTasks(ScheduleProto.ShootingTaskMsg.newBuilder().setScheduleTaskId("t67c").setScheduleId("s67-curve")
                        .setParams(task).setParamVersion(1)).build());
        controller = ScheduleListTest.startApp();
        device = ScheduleListTest.connectApp(state);
        ScheduleFragment list = ScheduleListTest.openFromHome(controller);
        // Waits for the plan in the today list, which only fills after the app has read it from
        // the device.
        assertTrue("plan not listed", waitFor(() -> ScheduleListTest.names(list.getTodayAdapter().getItems()).contains("M42 all night")));
        ScheduleDetailFragment detail = ScheduleListTest.openRow(controller, list, "M42 all night");
        ScheduleTimelineView timeline = detail.requireView().findViewById(R.id.rlyt_time_axis);
        // The middle of the first row, in pixels: the row's top offset plus half its height in dp,
        // multiplied by the display density.
        float rowY = (ScheduleTimelineView.TOP_DP + ScheduleTimelineView.ROW_DP / 2f) * timeline.getResources().getDisplayMetrics().density;
        // A one-element array lets the lambda store the fragment it finds.
        Fragment[] editor = new Fragment[1];
        assertTrue("the task editor opened from the timeline", waitFor(() -> {
            // Re-laid out on every attempt so the touch lands on a measured view; x = 240 is the
            // middle of the 480-pixel width.
            timeline.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            timeline.layout(0, 0, 480, 400);
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart make a tap.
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
        // Different angles at the two ends show the curve follows the target over the night and is
        // not flat.
        assertTrue("the night's two ends stand at different altitudes: " + ends,
                ends.get(0).getAngle() != ends.get(1).getAngle());
    }

    @Test
    public void aDuplicateIsForTheDayPicked() throws Exception {
        controller = ScheduleListTest.startApp();
        // The device state is not kept, since this test checks only the phone side.
        device = ScheduleListTest.connectApp(new DeviceState(2, "device", "SN67D"));
        ScheduleDetailFragment detail = planWithTarget(controller, "M31 again", "M31");
        // More menu -> "duplicate" -> a day three days on -> save.
        detail.requireView().findViewById(R.id.iv_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Finds the menu entry by its text and clicks it; every child is cast to TextView.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (detail.getString(R.string.schedule_menu_duplicate).contentEquals(((TextView) menu.getChildAt(i)).getText())) menu.getChildAt(i).performClick();
        }
        Fragment[] shown = new Fragment[1];
        // The dialog opens once the plans' names are read.
        assertTrue("no duplicate dialog", waitFor(() -> {
            // The dialog counts only once it has a view, because its fields are needed next.
            for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof ScheduleCreateDialog && f.getView() != null) shown[0] = f;
            return shown[0] != null;
        }));
        Fragment dialog = shown[0];
        // Three days ahead, which can fall in the next month; pickDay turns pages for that case.
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(3);
        dialog.requireView().findViewById(R.id.tv_date).performClick();
        ScheduleCreateTest.pickDay(dialog.requireView().findViewById(R.id.calendarSectionView), day);
        Finger.tap(dialog.requireView().findViewById(R.id.tv_save));
        // The copy is read from the view model's duplicate result once that result is set.
        assertTrue("no copy stored", waitFor(() -> detail.getViewModel().getDuplicateResult().getValue() != null));
        long copy = detail.getViewModel().getDuplicateResult().getValue().getScheduleTime();
        // The copy's epoch seconds are converted to a date in the system zone; for example, a
        // start-of-day time maps back to the same picked date.
        assertEquals(day, java.time.Instant.ofEpochSecond(copy).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
    }
}

