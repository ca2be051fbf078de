package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The light settings page switches the device's lights and do-not-disturb and sets the ring brightness. */
@RunWith(RobolectricTestRunner.class)
public class LightSettingsFragmentTest {
    /**
     * Both fields are filled by open and released by tearDown, which skips any field still null
     * because open threw before assigning it.
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /** A device whose lights the app keeps as state (type 6), connected; the page opened from MainActivity. */
    private LightSettingsFragment open(DeviceState state) throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // The wait ends only when productType equals this state's deviceId, so a value left in the
        // shared view model by an earlier test cannot pass it.
        assertTrue("device type unknown", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_light_settings);
        // Runs the pending navigation, so that the primary navigation fragment read next is the
        // light page and not the screen shown before it.
        ShadowLooper.idleMainLooper();
        LightSettingsFragment page = (LightSettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The page shows the device's lights once it has read them.
        assertTrue("switches never enabled", DeviceNameFragmentTest.waitFor(() -> page.getBinding().dndSwitch.isEnabled()
                && page.getBinding().ringSwitch.isChecked() == (state.rgbState == 1)
                && page.getBinding().dndSwitch.isChecked() == (state.doNotDisturb == 1)));
        return page;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    @Test
    public void lightsWaitForDoNotDisturbToBeTurnedOffThenChangeTheDevice() throws Exception {
        DeviceState state = new DeviceState(6, "scope", "SN82");
        state.doNotDisturb = 1;
        state.rgbState = 0;
        LightSettingsFragment page = open(state);
        assertTrue(page.getBinding().dndSwitch.isChecked());

        // While do-not-disturb is on, the ring light stays off and the page says why.
        page.getBinding().ringSwitch.performClick();
        ShadowLooper.idleMainLooper();
        // settings_128 is the toast text the page shows for this refused click.
        assertEquals(page.getString(R.string.settings_128), ShadowToast.getTextOfLatestToast());
        assertFalse("the switch shows a light the device does not have", page.getBinding().ringSwitch.isChecked());
        // The device's state is read while holding its own monitor, as every read of DeviceState
        // in these tests is.
        synchronized (state) { assertEquals(0, state.rgbState); }

        // Do-not-disturb off, then the ring light on and its brightness dragged to 50.
        page.getBinding().dndSwitch.performClick();
        // The ring light is tried again only after the device reports do-not-disturb off, because
        // while it is on the click is refused as above.
        assertTrue("do-not-disturb still on", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.doNotDisturb == 0; } }));
        page.getBinding().ringSwitch.performClick();
        assertTrue("ring light still off", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.rgbState == 1; } }));
        SeekBar bar = page.getBinding().brightness;
        // The listener is taken from the bar's shadow and called by hand in start, change, stop
        // order, which plays back one drag by a user.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        // setProgress reports the change to the listener with fromUser false, so the next line
        // reports it again with fromUser true, as a drag would.
        bar.setProgress(45);
        // With the lowest brightness, 5, at progress 0, progress 45 maps to 45 + 5 = 50, the value
        // awaited on the device.
        drag.onProgressChanged(bar, 45, true);
        drag.onStopTrackingTouch(bar);
        // The bar starts at the lowest brightness, 5.
        assertTrue("brightness not set", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.rgbBrightness == 50; } }));
        // The bar's end is full brightness (a later drag: the app sends one value per 150 ms).
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Repeats the drag sequence to the bar's maximum; the device must then hold 100, whatever
        // number getMax returns.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(bar.getMax());
        drag.onProgressChanged(bar, bar.getProgress(), true);
        drag.onStopTrackingTouch(bar);
        assertTrue("full brightness not set", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.rgbBrightness == 100; } }));
        // After both brightness changes, the ring switch is still on.
        assertTrue(page.getBinding().ringSwitch.isChecked());
    }
}
