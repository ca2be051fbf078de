package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.schedule.ShootingScheduleProtoMapper;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.ScheduleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.util.List;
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

/** Job 69: locking a synced schedule from its detail menu locks it on the device with the password typed. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleLockTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    @Test
    public void lockFromTheMenuLocksTheScheduleOnTheDevice() throws Exception {
        DeviceState state = new DeviceState(2, "device", "SN69");
        ScheduleProto.ShootingScheduleMsg synced = ScheduleListTest.schedule("s69", "Locked plan", System.currentTimeMillis() / 1000)
                .toBuilder().setMacAddress(state.macAddress).build();
        state.schedules.put("s69", synced);
        // The phone keeps the synced schedule as the device returned it.
        ScheduleDetailTest.onDbThread(() -> AppDataDB.Companion.getInstance().getScheduleDao()
                .insertSchedule(ShootingScheduleProtoMapper.INSTANCE.toLocalSchedule(synced, 0)));
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        device = ScheduleListTest.connectApp(state);
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        Bundle args = new Bundle();
        args.putString(BundleKeys.scheduleIdKey, "s69");
        host.getNavController().navigate(R.id.navigation_schedule_detail, args);
        ShadowLooper.idleMainLooper();
        ScheduleDetailFragment detail = (ScheduleDetailFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("schedule not loaded", ScheduleDetailTest.waitFor(() -> detail.getViewModel().getScheduleLiveData().getValue() != null));

        // More menu -> "lock" -> type a 4-digit password -> save.
        detail.requireView().findViewById(R.id.iv_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String lock = detail.getString(R.string.schedule_menu_lock);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (lock.contentEquals(((TextView) menu.getChildAt(i)).getText())) menu.getChildAt(i).performClick();
        }
        ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        for (Fragment f : detail.getChildFragmentManager().getFragments()) if (f instanceof ScheduleLockDialog) dialog = f;
        assertTrue("no lock dialog", dialog != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_name)).setText("1234");
        dialog.requireView().findViewById(R.id.tv_save).performClick();

        assertTrue("the device did not lock the schedule", ScheduleDetailTest.waitFor(() -> {
            synchronized (state) { return state.schedules.get("s69").getLock() == 1; }
        }));
        assertEquals("1234", state.schedules.get("s69").getPassword());
        assertTrue("the phone does not show the schedule locked", ScheduleDetailTest.waitFor(() -> {
            try {
                return ScheduleDetailTest.onDbThread(() -> AppDataDB.Companion.getInstance().getScheduleDao().getSchedulesByIds(List.of("s69")).get(0).getLock()) == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
    }
}
