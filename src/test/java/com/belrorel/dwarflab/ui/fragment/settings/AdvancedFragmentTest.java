/*
 * Checks the advanced settings page against a TelescopeStandIn device on the local address.
 * openList starts the device and points the app's IP config and websocket manager at 127.0.0.1. It
 * waits until the app knows the device type, builds MainActivity, and navigates to the page. It
 * then returns the list of settings switches, laid out so its rows exist. The test clicks the
 * switches and polls the device state until each setting is on. tearDown closes the activity,
 * disconnects the websocket, then stops the device.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemSettingSwitchTipVH;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The advanced settings page lists the connected device's options and switches them on the device. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedFragmentTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /** Connects the app to the device, opens Advanced from MainActivity and returns its list, laid out. */
    private RecyclerView openList(DeviceState state) throws Exception {
        // The device listens on TelescopeStandIn's default websocket and HTTP ports, and the app
        // is pointed at the loopback address to reach them.
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // The app's product type must equal the device's id before the page opens, since the
        // listed options belong to the connected device.
        assertTrue("device type unknown", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_advanced);
        ShadowLooper.idleMainLooper();
        AdvancedFragment page = (AdvancedFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = page.getBinding().recyclerView;
        // Rows arrive after the page opens, so the list is polled until it has at least one item.
        assertTrue("no options listed", DeviceNameFragmentTest.waitFor(() -> list.getAdapter().getItemCount() > 0));
        // Holders exist only after measure and layout; the list is given 480 by 2000 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @After
    public void tearDown() throws Exception {
        // Each step is guarded or idempotent, so a test that failed in openList still tears down.
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    /**
     * Casts the holder at the position, so every row here is taken to be a switch row. It is null
     * if the position is not laid out.
     */
    private static ItemSettingSwitchTipVH row(RecyclerView list, int position) {
        return (ItemSettingSwitchTipVH) list.findViewHolderForAdapterPosition(position);
    }

    private static String title(RecyclerView list, int position) {
        // The title is read from the holder's binding, so it reflects the row as currently bound.
        return ((TextView) row(list, position).getBinding().tvTitle).getText().toString();
    }

    @Test
    public void lensDefogAndAutoCoolingAreSwitchedOnTheDevice() throws Exception {
        // Device type 6, whose page the test expects to show exactly two rows.
        DeviceState state = new DeviceState(6, "scope", "SN83A");
        RecyclerView list = openList(state);
        // The top bar does not name another page.
        assertNotEquals(list.getContext().getString(R.string.settings_general_2),
                ((AdvancedFragment) SettingsRoute.current(controller.get())).getBinding().titleText.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(list.getContext().getString(R.string.settings_75), title(list, 0));
        assertEquals(list.getContext().getString(R.string.settings_76), title(list, 1));

        // Each switch is clicked once, taking it from off to on.
        row(list, 0).getBinding().swItemSettingsSw.performClick();
        row(list, 1).getBinding().swItemSettingsSw.performClick();

        // Each field is polled under the device state's lock; 1 counts as on. The two waits run
        // one after the other, so the first must succeed before the second is tried.
        assertTrue("lens defog off", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.lensDefog == 1; } }));
        assertTrue("auto cooling off", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.autoCooling == 1; } }));
        // The first switch still shows checked after the device has applied it.
        assertTrue(row(list, 0).getBinding().swItemSettingsSw.isChecked());
    }
}
