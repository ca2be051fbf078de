/*
 * Drives the device-name and device-password pages of MainActivity against a TelescopeStandIn
 * serving on the app's HTTP port. Each test checks what the device's DeviceState ends up holding
 * and which message dialog the page shows. Every test goes through open, which starts the device,
 * brings up the app and navigates to the page. The test then types into the page's binding and
 * clicks, and waitFor polls, advancing the main looper, until the state or the dialog texts match.
 * tearDown stops whatever open started, and waitFor and dialogTexts are also used by the other
 * settings tests here.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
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
import unnamed.IpConfigManager;

/** Renaming the device and changing its Wi-Fi password (setDeviceNameAndPsd) from their screens. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNameFragmentTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    /**
     * JUnit makes a new instance for each test method, so every test gets a fresh DeviceState. Its
     * name "scope" is the deviceName the pages receive. The tests read it while holding its
     * monitor, because it changes while the test thread is polling.
     */
    private final DeviceState state = new DeviceState(2, "scope", "SN73");

    /** The device on the app's HTTP port; MainActivity opens the destination with the arguments My device passes. */
    private <T extends Fragment> T open(int destination, Bundle args) throws Exception {
        // Kept in a field as soon as it starts, like controller below, so tearDown can stop it
        // even if a later step throws.
        device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(destination, args);
        // Runs the queued navigation so the destination exists and is primary before it is read.
        // The cast is unchecked, so asking for the wrong page type throws ClassCastException at
        // the caller's assignment.
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        T page = (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page;
    }

    @After
    public void tearDown() throws Exception {
        // Either may be null if open never got that far. device is also null after
        // passwordChangeThatFailsSaysSo stops it itself, so nothing is stopped twice.
        if (controller != null) controller.pause().stop().destroy();
        if (device != null) device.stop();
    }

    /**
     * Returns whether condition became true within 60 seconds of real time. Each round advances
     * the app's clock by 50 ms, runs what falls due, checks, then sleeps 50 ms of real time, so at
     * most about 1200 rounds run.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // The app's clock moves on as the waiting does.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the message dialog the page shows, if one shows. */
    static List<String> dialogTexts(Fragment page) {
        // Empty while no fragment with that tag is attached or its view is not yet created, so
        // callers keep polling instead of failing at once.
        List<String> texts = new ArrayList<>();
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog");
        if (dialog != null && dialog.getView() != null) collect(dialog.getView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> into) {
        // Depth-first over the whole tree. Buttons are TextViews too, so their labels are
        // collected along with the message.
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void confirmedNameRenamesTheDeviceAndTellsSo() throws Exception {
        Bundle args = new Bundle();
        args.putString("deviceName", "scope");
        args.putString("devicePassword", "DWARF_12345678");
        // A limit of 23, which the byte-count test shows is counted in UTF-8 bytes, not
        // characters.
        args.putInt("nameLength", 23);
        DeviceNameFragment page = open(R.id.navigation_device_name, args);

        page.getBinding().deviceNameEdit.setText("Backyard scope");
        page.getBinding().confirmButton.performClick();

        // The name must reach the device before the success text settings_change_device_6 is
        // looked for. Both checks poll, because the request goes over HTTP.
        assertTrue("the device kept its name", waitFor(() -> {
            synchronized (state) { return state.deviceName.equals("Backyard scope"); }
        }));
        String done = page.getString(R.string.settings_change_device_6);
        assertTrue("no success message", waitFor(() -> dialogTexts(page).contains(done)));
    }

    @Test
    public void nameIsCappedAtTheByteLimitAndCountedInBytes() throws Exception {
        Bundle args = new Bundle();
        args.putString("deviceName", "scope");
        args.putString("devicePassword", "DWARF_12345678");
        args.putInt("nameLength", 23);
        DeviceNameFragment page = open(R.id.navigation_device_name, args);

        // Twelve two-byte letters are 24 bytes: the twelfth does not fit.
        page.getBinding().deviceNameEdit.setText("éééééééééééé");
        ShadowLooper.idleMainLooper();

        // 11 × 2 = 22 bytes fit under the limit, so eleven letters remain and the counter reads
        // bytes used over the limit, 22/23.
        assertEquals("ééééééééééé", page.getBinding().deviceNameEdit.getText().toString());
        assertEquals("22/23", page.getBinding().tipText.getText().toString());
    }

    private DevicePasswordFragment openPassword() throws Exception {
        // The device's password is made equal to the devicePassword argument. With isDefaultPwd
        // true the page is expected to prefill it as the old password, as the first password test
        // checks.
        state.devicePwd = "DWARF_12345678";
        Bundle args = new Bundle();
        args.putString("deviceName", "scope");
        args.putString("devicePassword", "DWARF_12345678");
        args.putBoolean("isDefaultPwd", true);
        return open(R.id.navigation_device_password, args);
    }

    @Test
    public void newPasswordTwiceChangesTheDevicePassword() throws Exception {
        DevicePasswordFragment page = openPassword();

        // The default password is filled in as the old one.
        assertEquals("DWARF_12345678", page.getBinding().etPasswordOld.getText().toString());
        page.getBinding().etNewPassword2.setText("starlight42");
        page.getBinding().etConfirmPassword.setText("starlight42");
        page.getBinding().btnSave.performClick();

        // Waits for the device's stored password to change, and only then for the success text
        // settings_change_device_21.
        assertTrue("the device kept its password", waitFor(() -> {
            synchronized (state) { return state.devicePwd.equals("starlight42"); }
        }));
        String done = page.getString(R.string.settings_change_device_21);
        assertTrue("no success message", waitFor(() -> dialogTexts(page).contains(done)));
    }

    @Test
    public void wrongOldPasswordIsRefusedByTheDeviceAndShown() throws Exception {
        DevicePasswordFragment page = openPassword();

        // Overwrites the prefilled old password, so the device refuses the request. The password
        // set by openPassword stays unchanged, and after the refusal the save button is enabled
        // again.
        page.getBinding().etPasswordOld.setText("not-the-password");
        page.getBinding().etNewPassword2.setText("starlight42");
        page.getBinding().etConfirmPassword.setText("starlight42");
        page.getBinding().btnSave.performClick();

        String refused = page.getString(R.string.settings_change_device_17);
        assertTrue("no refusal message: " + dialogTexts(page), waitFor(() -> dialogTexts(page).contains(refused)));
        synchronized (state) { assertEquals("DWARF_12345678", state.devicePwd); }
        assertTrue(page.getBinding().btnSave.isEnabled());
    }

    /** The device gone before the change: the page says the change failed, not that it was made. */
    @Test
    public void passwordChangeThatFailsSaysSo() throws Exception {
        DevicePasswordFragment page = openPassword();
        // The save then meets no device.
        device.stop();
        device = null;

        page.getBinding().etNewPassword2.setText("starlight42");
        page.getBinding().etConfirmPassword.setText("starlight42");
        page.getBinding().btnSave.performClick();

        // The failure text is matched as a literal English string, not a resource.
        assertTrue("no failure message: " + dialogTexts(page), waitFor(() -> dialogTexts(page).contains("Password change failed")));
        assertTrue(page.getBinding().btnSave.isEnabled());
    }

    @Test
    public void passwordsThatDifferAreNotSent() throws Exception {
        DevicePasswordFragment page = openPassword();

        page.getBinding().etNewPassword2.setText("starlight42");
        // The entries differ by one character. The device's password is checked unchanged only
        // after the mismatch text settings_change_device_18 appears.
        page.getBinding().etConfirmPassword.setText("starlight43");
        page.getBinding().btnSave.performClick();

        String mismatch = page.getString(R.string.settings_change_device_18);
        assertTrue("no mismatch message", waitFor(() -> dialogTexts(page).contains(mismatch)));
        synchronized (state) { assertEquals("DWARF_12345678", state.devicePwd); }
    }
}
