/*
 * Builds a plain AppCompatActivity with the app theme and a ListPickerLayout bound to a filter
 * EnumParam with two values, then lays the picker out. It clicks the second row and checks that
 * the listener got exactly one param, whose current value is the tapped one.
 */
package com.belrorel.dwarflab.ui.widget.capture;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.capture.EnumParam;
import com.belrorel.dwarflab.data.bean.capture.FilterType;
import com.belrorel.dwarflab.data.bean.capture.NamedEnum;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The camera-parameter list picker shows a param's values and reports the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ListPickerLayoutTest {

    @Test
    public void tappingARowPicksItsValue() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set after the activity is created but before setup runs onCreate, so the
        // picker's views inflate with the app theme's attributes.
        controller.get().setTheme(R.style.Theme_Dwarflab);
        AppCompatActivity activity = controller.setup().get();
        ListPickerLayout picker = new ListPickerLayout(activity);
        List<NamedEnum> values = Arrays.asList(FilterType.FILTER_VIS, FilterType.FILTER_ASTRO);
        EnumParam<NamedEnum> param = new EnumParam<>("filter", 0L, FilterType.FILTER_VIS, null, values, null, null, null);
        List<EnumParam<NamedEnum>> picked = new ArrayList<>();
        // Every param the picker reports is appended to picked, so its size counts the reports.
        picker.setListener(picked::add);
        picker.setCamParam(param);
        activity.setContentView(picker);
        // The width is exactly 1080 and the height at most 1920, so the picker takes its content's
        // height. The layout then uses that height so the RecyclerView binds its rows.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        picker.layout(0, 0, 1080, picker.getMeasuredHeight());

        RecyclerView list = picker.findViewById(R.id.rv_gear);
        // Both values must be bound as rows, which also shows the list got enough height.
        assertEquals(2, list.getChildCount());
        // Row 1 holds FILTER_ASTRO, the value that is not current, so a report of the old value
        // would fail the check below.
        list.getChildAt(1).performClick();

        assertEquals(1, picked.size());
        assertEquals(FilterType.FILTER_ASTRO, picked.get(0).getCurrentValue());
        controller.pause().stop().destroy();
    }
}
