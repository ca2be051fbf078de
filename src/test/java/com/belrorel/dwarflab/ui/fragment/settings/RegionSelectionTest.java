/*
 * Tests the region settings page. Picking a country sets the country code ConnectionManager
 * reports, sets or clears the special-region flag, and leaves the code in the previous back stack
 * entry's saved state. The helper pick finds a country in the adapter's locale list, scrolls to
 * it, lays the list out and clicks its row.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.RegionSettingsAdapter;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/**
 * The region page: the country picked becomes the one the device's hotspot must match, it is handed back
 * to the page below, and only Israel and Japan are marked as regions with their own radio rules.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionSelectionTest {

    @Test
    public void pickedCountryIsUsedForTheHotspotAndHandedBack() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            NavController nav = ((NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            nav.navigate(R.id.navigation_region_settings, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            // The list is looked up after the navigation has been idled, so the region page's
            // views exist.
            RecyclerView list = main.findViewById(R.id.recyclerView);

            pick(list, "JP");
            assertEquals("JP", ConnectionManager.INSTANCE.getCountryCode(main));
            // The default passed is false, so the flag must have been written as true for JP.
            assertEquals(true, ConnectionManager.INSTANCE.getMmkv().decodeBool("data_connection_special_region", false));
            // The result goes to the saved state of the entry below, where the page that opened
            // the region list can read it.
            assertEquals("JP", nav.getPreviousBackStackEntry().getSavedStateHandle().get("region_result"));

            pick(list, "FR");
            assertEquals("FR", ConnectionManager.INSTANCE.getCountryCode(main));
            // The default passed is true, so this passes only if FR wrote false, clearing JP's
            // flag.
            assertEquals(false, ConnectionManager.INSTANCE.getMmkv().decodeBool("data_connection_special_region", true));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static void pick(RecyclerView list, String country) {
        // Items are Locales, matched by their two-letter country code.
        List<Locale> regions = ((RegionSettingsAdapter) list.getAdapter()).getItems();
        int position = -1;
        for (int i = 0; i < regions.size(); i++) {
            // There is no break, so the last matching position is kept.
            if (regions.get(i).getCountry().equals(country)) position = i;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The list gets a fixed 480×800 measure and layout after scrolling, because a view holder
        // exists only for a laid-out row.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling lets the click's saves and the result hand-back run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
