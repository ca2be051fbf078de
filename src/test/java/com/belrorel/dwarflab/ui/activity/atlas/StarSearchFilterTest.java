/*
 * Drives the atlas's star search under Robolectric. The atlas's search icon starts the search
 * activity for a result, and the test builds that activity from the same intent. It then opens the
 * filter sheet and works through the time bar, the sky-brightness guide, the calendar and Apply.
 * The applied filter is read back from StartSearchFilterInfo's companion, which holds one current
 * filter for the whole process, so each test clears it before it starts and again in a finally
 * block. Search results are read through firstRow, which lays out the result list and reads its
 * first title.
 */
package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import unnamed.ColorResourceIds;
import unnamed.DateUtils;
import unnamed.StarDataPaths;

/**
 * Search filters: in the atlas's search, the filter button opens the filter sheet, whose time bar spans
 * the night from sunset to sunrise; Apply makes its filter the search's current one, and the search no longer
 * finds a star that stays below the horizon.
 */
@RunWith(RobolectricTestRunner.class)
public class StarSearchFilterTest {

    /**
     * The qualifiers give a landscape screen of 780 by 360 dp at xxhdpi, which is the phone turned
     * sideways that the calendar step relies on.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void appliedFilterNarrowsTheSearch() throws Exception {
        // The current filter lives in shared static state, so a filter left by another test would
        // already narrow this search.
        StartSearchFilterInfo.Companion.setCurrentFilter(null);
        // Paris: its nights last 8 to 16 hours all year, and Acrux never rises there.
        try (AtlasRun run = new AtlasRun(null, 48.85, 2.35)) {
            AtlasActivity atlas = run.openFromTab();
            StarDataPaths.getInstance().getStarDataDir(); // the star data is on the phone
            atlas.findViewById(R.id.iv_search).performClick();
            // Robolectric records the activity the atlas started for a result instead of launching
            // it, so the search is built here from that same intent.
            Intent searchIntent = shadowOf(atlas).getNextStartedActivityForResult().intent;
            ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class, searchIntent).setup();
            try {
                StarSearchActivity search = controller.get();
                search.getBinding().etSearch.setText("Acrux");
                // Before any filter, Acrux must be findable, so its later absence can only come
                // from the filter.
                assertTrue("Acrux not found", AtlasRun.waitFor(() -> firstRow(search).contains("Acrux")));
                // The filter button is waited for only after the query is emptied.
                search.getBinding().etSearch.setText("");
                assertTrue("no filter button", AtlasRun.waitFor(() -> search.getBinding().ivFilter.getVisibility() == View.VISIBLE));

                search.getBinding().ivFilter.performClick();
                // The condition is never true, so this call only lets time pass while the sheet
                // opens.
                AtlasRun.waitFor(() -> false, 2);
                FragmentManager fm = search.getSupportFragmentManager();
                // The sheet is looked up by the tag it is shown with, which is its class's
                // canonical name.
                StarSearchFilterDialog sheet = (StarSearchFilterDialog) fm.findFragmentByTag(StarSearchFilterDialog.class.getCanonicalName());
                assertNotNull("the filter sheet opened", sheet);
                // The filter page is a child fragment of the sheet. If the sheet holds none,
                // filter stays null and the next lines throw.
                StarSearchFilterFragment filter = null;
                for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
                    if (f instanceof StarSearchFilterFragment) filter = (StarSearchFilterFragment) f;
                }
                // The bar's range is in minutes, so max minus min is the length of the night.
                // Paris nights of 8 to 16 hours (480 to 960) fall inside the asserted 360 to 1080.
                int nightMinutes = filter.getBinding().timeSeekBar.getMaxValue() - filter.getBinding().timeSeekBar.getMinValue();
                assertTrue("the time bar spans the night from sunset to sunrise: " + nightMinutes, nightMinutes > 6 * 60 && nightMinutes < 18 * 60);
                assertEquals(View.VISIBLE, filter.getBinding().tvSunDown.getVisibility());
                // The day arrows sit either side of the date, on its row.
                int[] back = new int[2], date = new int[2], next = new int[2];
                // Index 0 of each location is x and index 1 is y, both in window pixels.
                filter.getBinding().btnPreviousDay.getLocationInWindow(back);
                filter.getBinding().tvTime.getLocationInWindow(date);
                filter.getBinding().btnNextDay.getLocationInWindow(next);
                assertTrue("the arrows lie either side of the date", back[0] < date[0] && date[0] < next[0]);
                assertEquals("the arrows lie on one row", back[1], next[1]);
                // The sky-brightness guide opens from its line under the magnitude bar; its page's back shows and closes it.
                filter.getBinding().btnSkyLightTip.performClick();
                // The guide is built from the intent that the search started for it, because
                // Robolectric does not launch it.
                ActivityController<SkyLightTipActivity> guide = Robolectric.buildActivity(SkyLightTipActivity.class, AtlasRun.started(search, SkyLightTipActivity.class)).setup();
                ImageView guideBack = guide.get().findViewById(R.id.ivLeft);
                assertNotNull("the guide's back shows nothing", guideBack.getDrawable());
                Finger.tap(guideBack);
                assertTrue("the guide's back did not close it", guide.get().isFinishing());
                // The guide is taken through its remaining lifecycle so it does not outlive the
                // test.
                guide.pause().stop().destroy();
                // The date opens the calendar; on the phone turned sideways, a finger on the last day of the next month that
                // spans six weeks (its last row) and OK put the sheet on that night.
                filter.getBinding().tvTime.performClick();
                AtlasRun.waitFor(() -> false, 2);
                // Tapping the date adds the calendar as a child of the filter page, not of the
                // sheet.
                StarSearchFilterTimeFragment calendar = AtlasRun.find(filter.getChildFragmentManager(), StarSearchFilterTimeFragment.class);
                YearMonth month = YearMonth.now();
                // getValue runs 1 for Monday to 7 for Sunday, so % 7 counts the blank cells before
                // day 1 in a Sunday-first grid. The month needs a sixth row once blanks plus days
                // exceed 35. A 31-day month starting on a Saturday gives 6 + 31 = 37 and stops the
                // loop; a 30-day month starting on a Friday gives 5 + 30 = 35 and moves on a
                // month. The current month counts if it already needs six rows.
                for (; month.atDay(1).getDayOfWeek().getValue() % 7 + month.lengthOfMonth() <= 35; month = month.plusMonths(1)) {
                    Finger.tap(calendar.requireView().findViewById(R.id.btnNext));
                    AtlasRun.waitFor(() -> false, 2);
                }
                // The last day of a six-row month always sits in its sixth row, which the
                // landscape screen may show only after scrolling.
                LocalDate picked = month.atEndOfMonth();
                View days = calendar.getBinding().calendarSectionView;
                // The rectangle is the view's bottom pixel row. Requesting it on screen
                // immediately makes the scrolling parents bring the last week into view.
                days.requestRectangleOnScreen(new Rect(0, days.getHeight() - 1, days.getWidth(), days.getHeight()), true); // scrolled to its last row
                AtlasRun.waitFor(() -> false, 2);
                // A null here means the day's cell was not found on the calendar view.
                View day = AtlasRun.day(calendar.requireView(), picked.getDayOfMonth());
                assertNotNull("no day to tap in the calendar", day);
                Finger.tap(day);
                Finger.tap(calendar.getBinding().buttonLayout.btnRight);
                AtlasRun.waitFor(() -> false, 2);
                // The expected text formats noon of the picked day, in the default zone, as epoch
                // seconds.
                assertEquals(DateUtils.formatDateLocalized(picked.atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond()),
                        filter.getBinding().tvTime.getText().toString());
                // Apply shows at the sheet's foot, where a finger reaches it without scrolling.
                Finger.tap(filter.getBinding().btnApply);
                AtlasRun.waitFor(() -> false, 2);

                // Apply publishes the sheet's filter as the current one, which the flow's value
                // now holds.
                StartSearchFilterInfo applied = StartSearchFilterInfo.Companion.getCurrentFilterFlow().getValue();
                assertNotNull("a current filter", applied);
                // The offset is in milliseconds, and the bound of 36 hours is 129,600,000 ms
                // either side of the picked day's noon.
                long fromNoon = applied.getStartTimeMills() - picked.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                assertTrue("the filter's night starts " + fromNoon / 60000 + " min from the picked day's noon", Math.abs(fromNoon) < 36 * 3600 * 1000L);
                // Applying also dismisses the sheet, so its tag no longer finds a fragment.
                assertNull("the sheet closed", fm.findFragmentByTag(StarSearchFilterDialog.class.getCanonicalName()));
                // An active filter is shown by tinting the button with the primary dark color.
                assertEquals("the filter button marks an active filter",
                        ContextCompat.getColor(search, ColorResourceIds.dl_color_primary_dark),
                        ((ImageView) search.findViewById(R.id.ivFilter)).getImageTintList().getDefaultColor());
                // Searched again under the filter, Acrux is gone while Vega, up in the night there, stays.
                search.getBinding().etSearch.setText("Vega");
                assertTrue("Vega not found", AtlasRun.waitFor(() -> firstRow(search).contains("Vega")));
                search.getBinding().etSearch.setText("Acrux");
                // The no-result view appearing is how the test knows the Acrux search found
                // nothing.
                assertTrue("the filter kept Acrux", AtlasRun.waitFor(() -> search.getBinding().tvNoResult.getVisibility() == View.VISIBLE));
            } finally {
                // The search activity is torn down and the shared filter is cleared here even when
                // an assertion fails.
                controller.pause().stop().destroy();
                StartSearchFilterInfo.Companion.setCurrentFilter(null);
            }
        }
    }

    /** A saved filter for New Year's Eve's night, starting at 01:00 on January 1, is applied one day after its sunset. */
    @Test
    public void newYearNightKeepsItsDayOffset() throws Exception {
        StartSearchFilterInfo.Companion.setCurrentFilter(null);
        try (AtlasRun run = new AtlasRun(null, 48.85, 2.35)) {
            AtlasActivity atlas = run.openFromTab();
            atlas.findViewById(R.id.iv_search).performClick();
            Intent searchIntent = shadowOf(atlas).getNextStartedActivityForResult().intent;
            ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class, searchIntent).setup();
            try {
                StarSearchActivity search = controller.get();
                assertTrue("no filter button", AtlasRun.waitFor(() -> search.getBinding().ivFilter.getVisibility() == View.VISIBLE));
                search.getBinding().ivFilter.performClick();
                AtlasRun.waitFor(() -> false, 2);
                StarSearchFilterDialog sheet = (StarSearchFilterDialog) search.getSupportFragmentManager().findFragmentByTag(StarSearchFilterDialog.class.getCanonicalName());
                StarSearchFilterFragment filter = AtlasRun.find(sheet.getChildFragmentManager(), StarSearchFilterFragment.class);
                // December 31 of the current year at 22:00 in the default zone, as epoch
                // milliseconds.
                long eve = LocalDate.now().withMonth(12).withDayOfMonth(31).atTime(22, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                filter.applyFilterInfo(new StartSearchFilterInfo("eve", 0, eve, 1, 0, 180, 1, -1, 15, 0, 90, 8, new ArrayList<>()), true);
                filter.getBinding().btnApply.performClick();
                AtlasRun.waitFor(() -> false, 2);
                // The applied filter's start must fall one day after the day of the night's
                // sunset.
                assertEquals("days from the night's sunset to its start", 1, StartSearchFilterInfo.Companion.getCurrentFilterFlow().getValue().getOffsetStartDay());
            } finally {
                controller.pause().stop().destroy();
                StartSearchFilterInfo.Companion.setCurrentFilter(null);
            }
        }
    }

    /** The title of the search list's first row, or "" when it has none. */
    private static String firstRow(StarSearchActivity search) {
        // The list is measured and laid out at a fixed 480 by 800 pixels so that it binds its rows
        // without waiting for a layout pass.
        RecyclerView list = search.getBinding().rvList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // With no results there is no holder at position 0, which gives the empty string.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
