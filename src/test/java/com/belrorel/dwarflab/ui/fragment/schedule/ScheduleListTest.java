package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.schedule.ScheduleList;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.ScheduleTodayAdapter;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.widget.SwipeMenuLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.ResourceIds;

/** Job 66: the schedule list shows the device's schedules (today / later) and deletes one on the device. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleListTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    static ScheduleProto.ShootingScheduleMsg schedule(String id, String name, long scheduleTime) {
        return ScheduleProto.ShootingScheduleMsg.newBuilder().setScheduleId(id).setScheduleName(name)
                .setDeviceId(2).setScheduleTime(scheduleTime).setStartTime(scheduleTime + 3600).setEndTime(scheduleTime + 7200)
                .setState(ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_PENDING_SHOOT)
                .setSyncState(ScheduleProto.ShootingScheduleSyncState.SHOOTING_SCHEDULE_SYNC_STATE_SYNCED).build();
    }

    /** Starts the device on the app's port, connects the app to it, and opens the schedule list from MainActivity. */
    private ScheduleFragment openList(DeviceState state) throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        device = connectApp(state);
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_schedule);
        ShadowLooper.idleMainLooper();
        return (ScheduleFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The device on the app's fixed ports (waiting while another run holds them), the app connected to
     * it, and the device's identity stored as the connection flow stores it.
     */
    static TelescopeStandIn connectApp(DeviceState state) throws Exception {
        TelescopeStandIn started = null;
        for (int i = 0; started == null; i++) {
            try {
                started = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            } catch (java.io.IOException busy) {
                if (i == 40) throw busy;
                Thread.sleep(500);
            }
        }
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        // The app's manual-IP connect, to this machine.
        MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
        if (!waitFor(() -> ((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue())) {
            started.stop();
            throw new AssertionError("no connection");
        }
        App.Companion.getAppViewModel().updateDeviceInfo(new com.google.gson.Gson().fromJson("{\"deviceId\":" + state.deviceId
                + ",\"deviceName\":\"" + state.deviceName + "\",\"devicePwd\":\"\",\"macAddress\":\"" + state.macAddress
                + "\",\"apIpAddress\":\"127.0.0.1\",\"staWifiName\":\"\",\"staWifiPwd\":\"\",\"staIpAddress\":\"\","
                + "\"bleServiceId\":\"\",\"sn\":\"" + state.sn + "\"}", com.belrorel.dwarflab.data.http.response.DeviceInfoResp.class));
        waitFor(() -> unnamed.DeviceManager.INSTANCE.currentDeviceInfo() != null);
        return started;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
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

    private static List<String> names(List<ScheduleList> rows) {
        List<String> names = new ArrayList<>();
        for (ScheduleList row : rows) names.add(row.getData().getSchedule().getSchedule_name());
        return names;
    }

    @Test
    public void listShowsTheDeviceSchedulesTodayAndLater() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        DeviceState state = new DeviceState(2, "device", "SN66A");
        state.schedules.put("s66-today", schedule("s66-today", "Tonight", now));
        state.schedules.put("s66-later", schedule("s66-later", "Next week", now + 7 * 86400));
        ScheduleFragment list = openList(state);

        waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Tonight")
                && names(list.getListAdapter().getItems()).contains("Next week"));
        List<String> today = names(list.getTodayAdapter().getItems());
        List<String> later = names(list.getListAdapter().getItems());
        assertTrue("today: " + today, today.contains("Tonight") && !today.contains("Next week"));
        assertTrue("later: " + later, later.contains("Next week") && !later.contains("Tonight"));
    }

    @Test
    public void swipeDeleteOfASyncedScheduleDeletesItOnTheDevice() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66B");
        state.schedules.put("s66-del", schedule("s66-del", "To delete", System.currentTimeMillis() / 1000));
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("To delete")));
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);

        // The row swiped left shows its delete button, and the row takes the open shape; then a tap on the
        // delete button and the confirmation's confirm.
        int row = 1 + names(list.getTodayAdapter().getItems()).indexOf("To delete");  // after the header row
        ScheduleTodayAdapter.VH holder = (ScheduleTodayAdapter.VH) rv.findViewHolderForAdapterPosition(row);
        SwipeMenuLayout swipe = holder.getBinding().clSchedule;
        long down = SystemClock.uptimeMillis();
        float y = swipe.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            touch(swipe, down, down + 30 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 8 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 400 - 25 * i, y);
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            holder.itemView.draw(new Canvas(Bitmap.createBitmap(480, Math.max(1, holder.itemView.getHeight()), Bitmap.Config.ARGB_8888)));
        }
        int menu = holder.getBinding().clytDelete.getWidth();
        assertEquals(SwipeMenuLayout.SwipeState.RIGHT_OPEN, swipe.getState());
        assertTrue("menu " + menu + " shown " + swipe.getScrollX(), menu > 0 && swipe.getScrollX() == menu);
        assertEquals(R.drawable.shape_radius_medium_left_surface_container,
                shadowOf(holder.getBinding().clytItem.getBackground()).getCreatedFromResId());
        touch(swipe, down + 1000, down + 1000, MotionEvent.ACTION_DOWN, swipe.getWidth() - menu / 2f, y);
        touch(swipe, down + 1000, down + 1050, MotionEvent.ACTION_UP, swipe.getWidth() - menu / 2f, y);
        ShadowLooper.idleMainLooper();
        Fragment confirm = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof BottomTipDialog) confirm = f;
        assertTrue("no confirmation; row attached " + swipe.isAttachedToWindow() + ", width " + swipe.getWidth()
                + ", menu at " + holder.getBinding().clytDelete.getLeft(), confirm != null);
        confirm.requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();

        assertTrue("the device still holds the schedule", waitFor(() -> {
            synchronized (state) { return !state.schedules.containsKey("s66-del"); }
        }));
        assertFalse(names(list.getTodayAdapter().getItems()).contains("To delete"));
    }

    /** A locked schedule asks for its password; a wrong one shows the password tip and the device keeps it. */
    @Test
    public void wrongPasswordKeepsALockedSchedule() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN66C");
        state.schedules.put("s66-locked", schedule("s66-locked", "Locked", System.currentTimeMillis() / 1000)
                .toBuilder().setLock(1).setPassword("4321").build());
        ScheduleFragment list = openList(state);
        assertTrue("schedule not listed", waitFor(() -> names(list.getTodayAdapter().getItems()).contains("Locked")));
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        int row = 1 + names(list.getTodayAdapter().getItems()).indexOf("Locked");
        ((ScheduleTodayAdapter.VH) rv.findViewHolderForAdapterPosition(row)).getBinding().clytDelete.performClick();
        ShadowLooper.idleMainLooper();
        dialogOf(list, BottomTipDialog.class).requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();
        ShadowLooper.idleMainLooper();

        Fragment lock = dialogOf(list, ScheduleLockDialog.class);
        ((android.widget.EditText) lock.requireView().findViewById(R.id.et_name)).setText("1111");
        lock.requireView().findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();

        android.widget.TextView tip = dialogOf(list, BottomTipDialog.class).requireView().findViewById(ResourceIds.tv_title_dialog_tip);
        assertEquals(list.getString(R.string.connect_ap_39), tip.getText().toString());
        Thread.sleep(500);
        assertTrue(state.schedules.containsKey("s66-locked"));
        assertTrue(names(list.getTodayAdapter().getItems()).contains("Locked"));
    }

    /** The newest dialog of that kind on the list screen. */
    private static Fragment dialogOf(ScheduleFragment list, Class<?> kind) {
        Fragment found = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (kind.isInstance(f)) found = f;
        return found;
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
