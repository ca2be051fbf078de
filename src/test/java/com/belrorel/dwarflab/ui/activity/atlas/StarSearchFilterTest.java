package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.lib_base.data.bean.StartSearchFilterInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ColorResourceIds;
import unnamed.DeviceSettings;
import unnamed.UserInfoProvider;

/** Job 47, search filters: the filter button opens the filter sheet, and its time bar spans the night from sunset to sunrise, and Apply makes its filter the search's current one. */
@RunWith(RobolectricTestRunner.class)
public class StarSearchFilterTest {

    @Test
    public void appliedFilterBecomesTheSearchFilter() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        UserInfoProvider.INSTANCE.setAutoLocation(false); // the observer's place, typed in
        UserInfoProvider.INSTANCE.setLatitude(48.85);
        UserInfoProvider.INSTANCE.setLongitude(2.35);
        StartSearchFilterInfo.Companion.setCurrentFilter(null);
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            StarSearchActivity search = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            search.findViewById(R.id.ivFilter).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FragmentManager fm = search.getSupportFragmentManager();
            StarSearchFilterDialog sheet = (StarSearchFilterDialog) fm.findFragmentByTag(StarSearchFilterDialog.class.getCanonicalName());
            assertNotNull("the filter sheet opened", sheet);
            StarSearchFilterFragment filter = null;
            for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
                if (f instanceof StarSearchFilterFragment) filter = (StarSearchFilterFragment) f;
            }
            int nightMinutes = filter.getBinding().timeSeekBar.getMaxValue() - filter.getBinding().timeSeekBar.getMinValue();
            assertTrue("the time bar spans the night from sunset to sunrise: " + nightMinutes, nightMinutes > 6 * 60 && nightMinutes < 18 * 60);
            assertEquals(android.view.View.VISIBLE, filter.getBinding().tvSunDown.getVisibility());
            filter.getBinding().btnApply.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            StartSearchFilterInfo applied = StartSearchFilterInfo.Companion.getCurrentFilterFlow().getValue();
            assertNotNull("a current filter", applied);
            assertNull("the sheet closed", fm.findFragmentByTag(StarSearchFilterDialog.class.getCanonicalName()));
            assertEquals("the filter button marks an active filter",
                    ContextCompat.getColor(search, ColorResourceIds.dl_color_primary_dark),
                    ((ImageView) search.findViewById(R.id.ivFilter)).getImageTintList().getDefaultColor());
        } finally {
            controller.pause().stop().destroy();
            StartSearchFilterInfo.Companion.setCurrentFilter(null);
        }
    }
}
