package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertTrue;

import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** The ring and battery indicator switches on Home turn the device's lights on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeLightSwitchesTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /** Starts the device on the app's ports, connects the app to it and returns Home, the first screen. */
    private HomeFragment connectHome(DeviceState state) throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("no connection", waitFor(() -> Boolean.TRUE.equals(
                ((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue())));
        assertTrue("device type unknown", waitFor(() -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // The app's clock moves on as the waiting does.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void switchesShowTheDeviceLightsAndTurnThemOff() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN25A");
        HomeFragment home = connectHome(state);
        // Both lights are on on the device, and the switches come to show it.
        assertTrue("ring switch not on", waitFor(() -> home.getBinding().swRingIndicator.isChecked()));
        assertTrue("battery switch not on", waitFor(() -> home.getBinding().swBatteryIndicator.isChecked()));

        assertTrue(home.getBinding().swRingIndicator.isEnabled());
        Finger.gotIt(controller.get());
        Finger.tap(home.getBinding().swRingIndicator);
        Finger.tap(home.getBinding().swBatteryIndicator);

        assertTrue("ring light still on", waitFor(() -> { synchronized (state) { return state.rgbState == 0; } }));
        assertTrue("battery light still on", waitFor(() -> { synchronized (state) { return state.powerIndState == 0; } }));
        // The device's notices of the change come after any state it sent before, and turn both switches off.
        assertTrue(waitFor(() -> !home.getBinding().swRingIndicator.isChecked() && !home.getBinding().swBatteryIndicator.isChecked()));
    }
}
