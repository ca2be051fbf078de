package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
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

/** Job 67: the schedule detail screen validates a local plan, which syncs it to the device. */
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
}
