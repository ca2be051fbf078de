package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.belrorel.lib_base.data.bean.ShootingTask;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.AlbumStringIds;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.ResourceIds;

/** Job 70: a schedule with a failed target shows the failure popup, whose "details" lists the target and its reason. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleErrorReasonTest {

    @Test
    public void failedTargetIsExplained() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        ShootingSchedule plan = new ShootingSchedule("Last night", now - 86400, "", "s70", 2, "", now - 80000, now - 76400,
                0, now - 90000, now, 3, 0, "", 0, 1, 1, 0);
        // The device ended the target as failed, with "task expired".
        String task = "{\"name\":\"M42\",\"startTime\":" + (now - 80000) + ",\"endTime\":" + (now - 76400) + "}";
        ScheduleDetailTest.onDbThread(() -> {
            AppDataDB.Companion.getInstance().getScheduleDao().insertSchedule(plan);
            return AppDataDB.Companion.getInstance().getScheduleDao().insertTasks(List.of(new ShootingTask("t70", task, "s70",
                    ScheduleProto.ShootingTaskState.SHOOTING_TASK_STATUS_FAILED.getNumber(), 0, 1, 0,
                    WsRespCode.CODE_SHOOTING_SCHEDULE_TASK_EXPIRED.getCode(), now, now)));
        });
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            Bundle args = new Bundle();
            args.putString(BundleKeys.scheduleIdKey, "s70");
            host.getNavController().navigate(R.id.navigation_schedule_detail, args);
            assertTrue("no failure popup", ScheduleDetailTest.waitFor(() -> {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing() && popup.getContentView().findViewById(ResourceIds.tv_show_detail) != null;
            }));
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(ResourceIds.tv_show_detail).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(R.id.navigation_schedule_error_reason, host.getNavController().getCurrentDestination().getId());

            RecyclerView reasons = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                    .findViewById(R.id.reason_recycler_view);
            assertTrue("no failed target listed", ScheduleDetailTest.waitFor(() -> reasons.getAdapter().getItemCount() == 1));
            reasons.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            reasons.layout(0, 0, 480, 800);
            View row = reasons.getChildAt(0);
            assertEquals(controller.get().getString(AlbumStringIds.camera_astro_478),
                    ((TextView) row.findViewById(ResourceIds.tv_reason)).getText().toString());
            assertTrue(((TextView) row.findViewById(ResourceIds.tv_name)).getText().toString().contains("M42"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
