package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.bean.ScheduleWithTask;
import com.belrorel.lib_base.data.db.AppDataDB;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.UserInfoProvider;

/** Job 68: "add" on the schedule list, a name typed and saved, stores a new schedule and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateTest {

    /** Presses "add" on the list, types the name and saves; returns the id the detail screen opened with. */
    private static String create(NavHostFragment host, String name) {
        ScheduleFragment list = (ScheduleFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addTask).performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof ScheduleCreateDialog) dialog = f;
        assertTrue("no create dialog", dialog != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_name)).setText(name);
        dialog.requireView().findViewById(R.id.tv_save).performClick();
        ShadowLooper.idleMainLooper();
        NavController nav = host.getNavController();
        assertEquals(R.id.navigation_schedule_detail, nav.getCurrentDestination().getId());
        return nav.getCurrentBackStackEntry().getArguments().getString(BundleKeys.scheduleIdKey);
    }

    @Test
    public void eachSavedNameBecomesItsOwnSchedule() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // The place is typed in by hand (the automatic location is off).
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_schedule);
            ShadowLooper.idleMainLooper();
            String first = create(host, "Plan A");
            host.getNavController().popBackStack();
            ShadowLooper.idleMainLooper();
            String second = create(host, "Plan B");

            assertNotEquals("both schedules got the same id", first, second);
            List<String> stored = new ArrayList<>();
            boolean both = ScheduleDetailTest.waitFor(() -> {
                try {
                    stored.clear();
                    for (ScheduleWithTask s : ScheduleDetailTest.onDbThread(() ->
                            AppDataDB.Companion.getInstance().getScheduleDao().getSchedulesBetween(0, Long.MAX_VALUE))) {
                        stored.add(s.getSchedule().getSchedule_id() + "=" + s.getSchedule().getSchedule_name());
                    }
                    return stored.contains(first + "=Plan A") && stored.contains(second + "=Plan B");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertTrue("not both stored: " + stored, both);
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
