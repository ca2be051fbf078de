/*
 * Checks that choices on the connection type and connection settings pages are stored in the
 * ConnectionManager singleton, with no device connected. Each test builds a fresh MainActivity in
 * openMain and navigates with its NavController. It reads the current page through page(), which
 * idles first so navigation has finished. Taps and rebinds are followed by idle() so delayed work
 * runs before the stored values are checked.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Connection settings: the preferred connection type and the 2.4 GHz option are stored as chosen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSettingsTest {
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;
    private NavController nav;

    /**
     * The agreement flag and services come before the activity is built, once for each test.
     */
    @Before
    public void openMain() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Idles first so any pending navigation has committed before the primary fragment is read.
     */
    private Fragment page() {
        idle();
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void idle() {
        // Advances the main looper's clock by 200 ms, running tasks posted with a delay up to that
        // time as well as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void connectionTypePickedFromTheSearchIsStoredOnSave() {
        // Starting from AUTO makes picking STA a real change of the stored value.
        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.AUTO.getValue());
        nav.navigate(R.id.navigation_device_search);
        ((DeviceSearchFragment) page()).getBinding().t.performClick();
        ConnectionTypeFragment types = (ConnectionTypeFragment) page();
        RecyclerView list = types.getBinding().recyclerView;
        // Save stays disabled until a type is picked.
        assertFalse("save is on before any choice", types.getBinding().rightText.isEnabled());

        // STA's ordinal is used as the adapter position, so the list rows follow the order of the
        // ConnectType enum.
        list.findViewHolderForAdapterPosition(ConnectType.STA.ordinal()).itemView
                .findViewById(R.id.dl_card_view).performClick();
        idle();
        assertTrue(types.getBinding().rightText.isEnabled());
        types.getBinding().rightText.performClick();
        idle();

        assertEquals(ConnectType.STA.getValue(), ConnectionManager.INSTANCE.getPreferredConnectType());
        // Saving returns to the device search page.
        assertEquals(R.id.navigation_device_search, nav.getCurrentDestination().getId());
    }

    @Test
    public void switchingTwoPointFourGigahertzOffInJapanIsStoredAndTippedOnce() {
        // The country code is set before the page opens, and with JP the test expects the 2.4 GHz
        // switch to start checked.
        ConnectionManager.INSTANCE.setCountryCode("JP");
        nav.navigate(R.id.navigation_connection_settings);
        ConnectionSettingsFragment settings = (ConnectionSettingsFragment) page();
        SwitchButton band = settings.getBinding().recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.sw_item_settings_sw);
        assertTrue("Japan starts with 2.4 GHz on", band.isChecked());

        band.performClick();
        idle();

        assertFalse(ConnectionManager.INSTANCE.isEnable24Ghz());
        // The tip dialog is looked up under the tag "jp_24ghz_off_tip" in the page's child
        // fragments.
        assertNotNull("no tip", settings.getChildFragmentManager().findFragmentByTag("jp_24ghz_off_tip"));
        ((androidx.fragment.app.DialogFragment) settings.getChildFragmentManager().findFragmentByTag("jp_24ghz_off_tip")).dismiss();
        // Switching on and off again must not show the tip a second time.
        band.performClick();
        band.performClick();
        idle();
        assertNull("the tip came back", settings.getChildFragmentManager().findFragmentByTag("jp_24ghz_off_tip"));
    }

    @Test
    public void switchRowRecycledOntoTheOtherSwitchChangesNoSetting() {
        // All three flags are set to known values first, so any change can only come from the
        // rebind.
        ConnectionManager.INSTANCE.setEnable24Ghz(true);
        ConnectionManager.INSTANCE.set24GhzUserTouched(false);
        ConnectionManager.INSTANCE.setWifiCompatibleMode(false);
        nav.navigate(R.id.navigation_connection_settings);
        RecyclerView list = ((ConnectionSettingsFragment) page()).getBinding().recyclerView;
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);

        // The 2.4 GHz row's holder rebound to the compatible-mode row, as the recycler does on a scroll.
        list.getAdapter().bindViewHolder(first, 1);
        idle();

        // The 2.4 GHz setting and its touched flag must come through the rebind unchanged.
        assertTrue("2.4 GHz turned off by the rebind", ConnectionManager.INSTANCE.isEnable24Ghz());
        assertFalse(ConnectionManager.INSTANCE.is24GhzUserTouched());
        // A holder bound to position 1 expects a top margin of 0.
        assertEquals(0, ((android.view.ViewGroup.MarginLayoutParams) first.itemView.getLayoutParams()).topMargin);
    }
}
