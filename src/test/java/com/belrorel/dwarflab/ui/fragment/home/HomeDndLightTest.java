/*
 * Holds the started device and the activity in fields so that the @After method can stop whichever
 * of them exist, even after a failed assertion. connectHome links the app before MainActivity is
 * built. It waits for both the connected state and a product type equal to the DeviceState's
 * deviceId, then returns the Home fragment. The test clicks the ring switch, expects a
 * confirmation dialog with nothing sent yet, then confirms and checks the device's state. The
 * DeviceState object is passed to the running TelescopeStandIn, so the test reads its fields
 * inside synchronized (state).
 */
package com.belrorel.dwarflab.ui.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.DndController;
import unnamed.IpConfigManager;

/** On a device whose lights the app keeps as state, turning a light on at Home while do-not-disturb is on asks first. */
@RunWith(RobolectricTestRunner.class)
public class HomeDndLightTest {
    /**
     * Set by connectHome; it stays null if that fails first, which is why tearDown checks for
     * null.
     */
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
        // Boolean.TRUE.equals treats a null connection state as not connected.
        assertTrue("no connection", waitFor(() -> Boolean.TRUE.equals(
                ((App) RuntimeEnvironment.getApplication()).deviceConnectedState().getValue())));
        // Boxing deviceId lets equals compare it with the Integer held by productType. Waiting
        // here means Home opens already knowing which kind of device is linked.
        assertTrue("device type unknown", waitFor(() -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // After setup, the NavHostFragment's primary navigation fragment is the start destination,
        // Home.
        return (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // Disconnect runs even if the connection was never made.
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs 50 ms of looper time, checks the condition, then sleeps 50 ms. The method
        // returns true at the first success, or false once 60 s of real time pass, without a final
        // check.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // The app's clock moves on as the waiting does.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    @Test
    public void ringOnWhileDoNotDisturbAsksThenClearsItOnTheDevice() throws Exception {
        // A device with lights held as state: do-not-disturb on, ring light off.
        DeviceState state = new DeviceState(6, "scope", "SN25B");
        // The device starts with do-not-disturb at 1 and the ring light at 0. Confirming the
        // dialog is expected to turn these into 0 and 1.
        state.doNotDisturb = 1;
        state.rgbState = 0;
        HomeFragment home = connectHome(state);
        // Home has read the device's lights and do-not-disturb.
        assertTrue("do-not-disturb not read", waitFor(() -> home.getBinding().swRingIndicator.isEnabled()
                && Boolean.TRUE.equals(DndController.getLightController().getLightState().isDndOn())));

        home.getBinding().swRingIndicator.performClick();
        // Running the looper lets the dialog the click opened be added before it is looked up by
        // the "lightDndConfirm" tag.
        ShadowLooper.idleMainLooper();
        Fragment ask = home.getChildFragmentManager().findFragmentByTag("lightDndConfirm");
        assertNotNull("no do-not-disturb question", ask);
        // rgbState still being 0 shows that no light command reached the device while the question
        // was open.
        synchronized (state) { assertEquals("sent before the answer", 0, state.rgbState); }
        // The question's right button goes on.
        ((CommonDialog) ask).requireView().findViewById(R.id.btnRight).performClick();

        // The waited-for state change comes from the device side, so each check of rgbState takes
        // the same lock as the reads around it.
        assertTrue("ring light not on", waitFor(() -> { synchronized (state) { return state.rgbState == 1; } }));
        // Once the ring light is on, do-not-disturb has been cleared on the device, and the switch
        // shows checked.
        synchronized (state) { assertEquals(0, state.doNotDisturb); }
        assertTrue(home.getBinding().swRingIndicator.isChecked());
    }
}
