package com.belrorel.dwarflab.ui.fragment.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.schedule.PlanParam;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.widget.calendar.CalendarSectionView;
import com.belrorel.lib_base.data.bean.ShootingSchedule;
import com.google.gson.Gson;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.BundleKeys;
import unnamed.UserInfoProvider;

/**
 * "add" on the schedule list (from Home's schedule entry), a name typed, a day picked on the
 * calendar and saved, stores a new schedule on that day and opens its detail; each save is its own schedule.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleCreateTest {

    /**
     * Presses "add" on the list, types the name, picks the day on the dialog's calendar when one is given,
     * and saves; returns the id the detail screen opened with.
     */
    static String create(ActivityController<MainActivity> controller, String name, LocalDate day) {
        return create(controller, name, day, null);
    }

    /** As above; where a place is given, its latitude and longitude are typed into the dialog's fields. */
    static String create(ActivityController<MainActivity> controller, String name, LocalDate day, String[] place) {
        ScheduleFragment list = (ScheduleFragment) ScheduleListTest.shown(controller);
        RecyclerView rv = list.requireView().findViewById(R.id.rv_schedule);
        Finger.tap(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addTask));
        ShadowLooper.idleMainLooper();
        Fragment dialog = null;
        for (Fragment f : list.getChildFragmentManager().getFragments()) if (f instanceof ScheduleCreateDialog) dialog = f;
        assertTrue("no create dialog", dialog != null);
        ((EditText) dialog.requireView().findViewById(R.id.et_name)).setText(name);
        if (place != null) {
            // The phone gives the app no location here: the dialog asks for it, and the user declines.
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            if (ask != null && ask.isShowing()) ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            int[] fields = {R.id.et_latitude_location_fragment_location, R.id.et_longitude_location_fragment_location};
            for (int i = 0; i < 2; i++) {
                EditText field = dialog.requireView().findViewById(fields[i]);
                // Scrolled to first, as a user scrolls the dialog's form down to the field.
                field.requestRectangleOnScreen(new Rect(0, 0, field.getWidth(), field.getHeight()), true);
                Finger.tap(field);
                field.setText(place[i]);
            }
        }
        if (day != null) {
            dialog.requireView().findViewById(R.id.tv_date).performClick();
            pickDay(dialog.requireView().findViewById(R.id.calendarSectionView), day);
        }
        Finger.tap(dialog.requireView().findViewById(R.id.tv_save));
        ShadowLooper.idleMainLooper();
        NavController nav = ((NavHostFragment) list.getParentFragment()).getNavController();
        assertEquals(R.id.navigation_schedule_detail, nav.getCurrentDestination().getId());
        return nav.getCurrentBackStackEntry().getArguments().getString(BundleKeys.scheduleIdKey);
    }

    /** Taps the day's cell, turning to the next month while the calendar shows another. */
    static void pickDay(CalendarSectionView calendar, LocalDate day) {
        for (int page = 0; page < 3 && !day.equals(calendar.getSelectedDate()); page++) {
            calendar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.AT_MOST));
            calendar.layout(0, 0, 480, calendar.getMeasuredHeight());
            ShadowLooper.idleMainLooper();
            View cell = dayCell(calendar, String.valueOf(day.getDayOfMonth()));
            if (cell != null) cell.performClick();
            if (!day.equals(calendar.getSelectedDate())) calendar.findViewById(R.id.btnNext).performClick();
        }
        assertEquals(day, calendar.getSelectedDate());
    }

    private static View dayCell(View view, String text) {
        if (view.getId() == R.id.tvDay && text.equals(((TextView) view).getText().toString())) return (View) view.getParent();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = dayCell(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void savedNamesWithAPickedDayBecomeTheirOwnSchedules() throws Exception {
        // A new user's settings: the phone's location, north and east; the host gives the app no location, so the
        // place is typed in by hand.
        UserInfoProvider.INSTANCE.setAutoLocation(true);
        UserInfoProvider.INSTANCE.setPrimaryLocation(true);
        UserInfoProvider.INSTANCE.setSecondaryLocation(true);
        ActivityController<MainActivity> controller = ScheduleListTest.startApp();
        try {
            ScheduleListTest.openFromHome(controller);
            LocalDate day = LocalDate.now().plusDays(3);
            String first = create(controller, "Plan A", day, new String[] {"40.4168", "3.7038"});
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            ShadowLooper.idleMainLooper();
            String second = create(controller, "Plan B", null);

            assertNotEquals("both schedules got the same id", first, second);
            assertTrue("not both stored", ScheduleDetailTest.waitFor(() ->
                    ScheduleListTest.stored(first) != null && ScheduleListTest.stored(second) != null));
            ShootingSchedule planA = ScheduleListTest.stored(first);
            assertEquals("Plan A", planA.getSchedule_name());
            assertEquals(day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond(), planA.getScheduleTime());
            PlanParam place = new Gson().fromJson(planA.getParams(), PlanParam.class);
            assertEquals(40.4168, place.getLatitude(), 1e-9);
            assertEquals(3.7038, place.getLongitude(), 1e-9);
            assertEquals("Plan B", ScheduleListTest.stored(second).getSchedule_name());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
