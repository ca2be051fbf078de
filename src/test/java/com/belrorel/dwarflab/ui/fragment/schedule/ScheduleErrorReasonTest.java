package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AlbumStringIds;
import unnamed.ResourceIds;

/** A schedule with a failed target shows the failure popup, whose "details" lists the target and its reason. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleErrorReasonTest {

    @Test
    public void failedTargetIsExplained() throws Exception {
        // Epoch seconds, the unit every schedule and task time in these messages uses.
        long now = System.currentTimeMillis() / 1000;
        // The device id 2 matches the deviceId that ScheduleListTest.schedule sets on each
        // message.
        DeviceState state = new DeviceState(2, "device", "SN70");
        // Last night's plan on the device, whose target the device ended as failed, with "task expired".
        String task = "{\"name\":\"M42\",\"startTime\":" + (now - 80000) + ",\"endTime\":" + (now - 76400) + "}";
        // The base message's default window (scheduleTime + 3600 to + 7200) is replaced by the
        // task's own window, which is 3600 s long (80000 − 76400). The schedule is marked
        // COMPLETED and holds one FAILED task carrying the expired-task response code.
        state.schedules.put("s70", ScheduleListTest.schedule("s70", "Last night", now - 86400).toBuilder()
                .setStartTime(now - 80000).setEndTime(now - 76400)
                .setState(ScheduleProto.ShootingScheduleState.SHOOTING_SCHEDULE_STATE_COMPLETED)
                .addShootingTasks(ScheduleProto.ShootingTaskMsg.newBuilder().setScheduleTaskId("t70").setScheduleId("s70").setParams(task)
                        .setParamVersion(1).setState(ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_FAILED)
                        .setCode(WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_EXPIRED.getCode()))
                .build());
        ActivityController<MainActivity> controller = ScheduleListTest.startApp();
        TelescopeStandIn device = ScheduleListTest.connectApp(state);
        try {
            ScheduleFragment list = ScheduleListTest.openFromHome(controller);
            // The schedule lies a day back, so it is awaited in the later list adapter, not
            // today's.
            assertTrue("plan not listed", ScheduleDetailTest.waitFor(() -> ScheduleListTest.names(list.getListAdapter().getItems()).contains("Last night")));
            // Here the name is not in today's items, so openRow's position is 1 + today's size +
            // its index in the later list.
            ScheduleListTest.openRow(controller, list, "Last night");
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // The check polls for up to 60 s and counts a popup only if it is showing and holds
            // the detail view, so a different popup does not pass.
            assertTrue("no failure popup", ScheduleDetailTest.waitFor(() -> {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing() && popup.getContentView().findViewById(ResourceIds.tv_show_detail) != null;
            }));
            Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(ResourceIds.tv_show_detail));
            // Runs the navigation that the tap posted before the destination is read.
            ShadowLooper.idleMainLooper();
            assertEquals(R.id.navigation_schedule_error_reason, host.getNavController().getCurrentDestination().getId());

            // The reason screen is the host's primary navigation fragment.
            RecyclerView reasons = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                    .findViewById(R.id.reason_recycler_view);
            // Exactly one row is expected, for the schedule's one failed task.
            assertTrue("no failed target listed", ScheduleDetailTest.waitFor(() -> reasons.getAdapter().getItemCount() == 1));
            // An exact 480×800 measure and layout make the RecyclerView create its rows; before
            // layout, getChildAt(0) has nothing to return.
            reasons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            reasons.layout(0, 0, 480, 800);
            View row = reasons.getChildAt(0);
            // The reason text must equal the app string camera_astro_478, the text the screen is
            // expected to show for the task's code.
            assertEquals(controller.get().getString(AlbumStringIds.camera_astro_478),
                    ((TextView) row.findViewById(ResourceIds.tv_reason)).getText().toString());
            // The name comes from the task's params JSON, whose name is M42.
            assertTrue(((TextView) row.findViewById(ResourceIds.tv_name)).getText().toString().contains("M42"));
        } finally {
            controller.pause().stop().destroy();
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }
}
