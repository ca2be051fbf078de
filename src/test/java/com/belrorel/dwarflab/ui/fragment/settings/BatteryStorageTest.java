/*
 * Checks the battery and storage pages against a TelescopeStandIn device on the local address.
 * open connects the app, waits until it holds this device's type and info, builds MainActivity,
 * and navigates to the given destination. It returns the page with its type chosen by the caller.
 * Two helpers walk a view tree to collect every text shown. tearDown destroys the activity,
 * disconnects, and drains the looper before the device is stopped.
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
import com.belrorel.dwarflab.data.bean.camera.BatteryHealthLevel;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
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

/** The battery page shows the device's battery health and cycles; the storage page its storage use, kept current. */
@RunWith(RobolectricTestRunner.class)
public class BatteryStorageTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /** Connects the app to the device and opens the destination from MainActivity. */
    private <T extends Fragment> T open(DeviceState state, int destination, Bundle args) throws Exception {
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // The app holds this device's type and info (an earlier test's device leaves its own behind).
        assertTrue("device info unknown", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())
                        && App.Companion.appViewModel().deviceInfo().getValue() != null
                        && state.macAddress.equals(App.Companion.appViewModel().deviceInfo().getValue().getMacAddress())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // args may be null, which opens the destination with no arguments.
        host.getNavController().navigate(destination, args);
        ShadowLooper.idleMainLooper();
        @SuppressWarnings("unchecked")
        T page = (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
        return page;
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        if (device != null) device.stop();
    }

    /**
     * Returns the text of every TextView under the view, in depth-first order, the view itself
     * first.
     */
    private static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    /**
     * Recurses into each ViewGroup child, so nested rows are reached at any depth.
     */
    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    @Test
    public void batteryPageShowsTheDeviceBatteryHealthAndCycles() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN75A");
        // The battery reports a state of health of 84 and 37 charge cycles; the test expects 84 to
        // show as the GOOD level.
        state.batterySoh = 84;
        state.batteryCycleCount = 37;
        BatteryFragment page = open(state, R.id.navigation_battery, null);
        View list = page.getBinding().recyclerView;
        String good = page.getString(BatteryHealthLevel.GOOD.getDisplayNameResId());

        // The list is measured and laid out again on every poll, because rows that arrive later
        // are only bound after a layout.
        assertTrue("shown: " + texts(list), DeviceNameFragmentTest.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1000);
            return texts(list).contains(good) && texts(list).contains("37");
        }));
    }

    @Test
    public void storagePageFollowsTheDeviceStorage() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN75B");
        Bundle args = new Bundle();
        // A total of 64 and 64 available means nothing is used, so the page starts at "0" of "64".
        args.putInt("totalSize", 64);
        args.putInt("availableSize", 64);
        StorageFragment page = open(state, R.id.navigation_storage, args);
        // settings_my_device_18 takes the used amount first, then the total, both as strings.
        assertEquals(page.getString(R.string.settings_my_device_18, "0", "64"),
                page.getBinding().tvStorageUsage.getText().toString());

        // Files are written on the device: 48 of 64 GB used.
        device.updateStorage(16, 64);

        String used = page.getString(R.string.settings_my_device_18, "48", "64");
        assertTrue("shown: " + page.getBinding().tvStorageUsage.getText(), DeviceNameFragmentTest.waitFor(
                () -> used.equals(page.getBinding().tvStorageUsage.getText().toString())));
        // 48 of 64 is 75 percent, the progress bar's expected value.
        assertEquals(75, page.getBinding().progressStorage.getProgress());
    }
}
