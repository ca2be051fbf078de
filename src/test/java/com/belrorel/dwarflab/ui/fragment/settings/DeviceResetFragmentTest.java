/*
 * Walks the reset page through its whole exchange with a TelescopeStandIn whose name and password
 * were changed from those it was built with. The reset button opens a BottomTipDialog, and that
 * sheet's confirm sends the reset. The device then holds the reset pending until pressResetButton,
 * while the page shows DeviceResetTutorialDialog. The test passes once the done text
 * settings_change_device_30 appears and the device's name is back to "scope". The setup mirrors
 * DeviceNameFragmentTest.open, and that class's waitFor and dialogTexts do the polling.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.BottomTipDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.DeviceResetTutorialDialog;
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
import unnamed.ResourceIds;

/** Resetting the device name and Wi-Fi password from the reset screen, and polling until the device has done it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceResetFragmentTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        // Null checks cover a test that failed before it started the device or the activity.
        if (controller != null) controller.pause().stop().destroy();
        if (device != null) device.stop();
    }

    /**
     * Returns the first attached child fragment that is an instance of kind, or null when there is
     * none, so it can be polled for dialogs that appear later.
     */
    private static <T extends Fragment> T child(Fragment page, Class<T> kind) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) if (kind.isInstance(f)) return kind.cast(f);
        return null;
    }

    @Test
    public void confirmedResetIsCarriedOutOnTheDeviceAndShownDone() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN74");
        // Both values differ from the constructor's, so the closing name check can only pass if
        // the reset restored "scope".
        state.deviceName = "Backyard scope";
        state.devicePwd = "starlight42";
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_device_reset);
        ShadowLooper.idleMainLooper();
        DeviceResetFragment page = (DeviceResetFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();

        // Reset, then the sheet's confirm.
        page.getBinding().btnConfirm.performClick();
        ShadowLooper.idleMainLooper();
        BottomTipDialog sheet = child(page, BottomTipDialog.class);
        assertNotNull("no confirmation sheet", sheet);
        sheet.requireView().findViewById(ResourceIds.tv_confirm_dialog_tip).performClick();

        // The device waits for its button; meanwhile the page shows how to press it.
        assertTrue("the device got no reset", DeviceNameFragmentTest.waitFor(() -> {
            synchronized (state) { return state.resetPending; }
        }));
        assertTrue("no tutorial", DeviceNameFragmentTest.waitFor(() -> child(page, DeviceResetTutorialDialog.class) != null));
        // Pressed only after the device holds the reset pending and the tutorial is attached. This
        // way the page is already waiting when the reset completes.
        state.pressResetButton();

        String done = page.getString(R.string.settings_change_device_30);
        assertTrue("no reset-done message", DeviceNameFragmentTest.waitFor(
                () -> DeviceNameFragmentTest.dialogTexts(page).contains(done)));
        assertEquals("scope", state.deviceName);
    }
}
