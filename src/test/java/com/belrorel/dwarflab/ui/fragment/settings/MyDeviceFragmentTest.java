package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingEntity;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.adapter.MyDeviceSettingsAdapter;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import com.belrorel.dwarflab.ui.widget.button.SwitchButton;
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

/** Job 72: My device shows the connected device's identity and runs its device commands (auto shutdown, credential reset). */
@RunWith(RobolectricTestRunner.class)
public class MyDeviceFragmentTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    private MyDeviceFragment open(DeviceState state) throws Exception {
        device = DeviceNameFragmentTest.startDevice(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("device type unknown", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(state.deviceId).equals(App.Companion.appViewModel().productType().getValue())));
        // The app is connected when MainActivity opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_my_device);
        ShadowLooper.idleMainLooper();
        return (MyDeviceFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    private static RecyclerView laidOut(MyDeviceFragment page) {
        RecyclerView list = page.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list;
    }

    /** The row of that kind, laid out. */
    private static View row(MyDeviceFragment page, MyDeviceSettingType type) {
        RecyclerView list = laidOut(page);
        List<MyDeviceSettingEntity> items = ((MyDeviceSettingsAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getType() == type) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        return null;
    }

    private static void collect(View view, List<String> into) {
        if (view instanceof TextView) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static SwitchButton switchIn(View view) {
        if (view instanceof SwitchButton) return (SwitchButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchButton found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void rowsShowTheDeviceIdentity() throws Exception {
        DeviceState state = new DeviceState(2, "Backyard scope", "SN72A");
        MyDeviceFragment page = open(state);

        List<String> shown = new ArrayList<>();
        assertTrue("shown: " + shown, DeviceNameFragmentTest.waitFor(() -> {
            shown.clear();
            collect(laidOut(page), shown);
            return shown.contains("Backyard scope") && shown.contains(state.macAddress)
                    && shown.contains("SN72A") && shown.contains("127.0.0.1");
        }));
    }

    @Test
    public void autoShutdownSwitchSetsItOnTheDevice() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72B");
        MyDeviceFragment page = open(state);
        assertTrue("no auto-shutdown switch", DeviceNameFragmentTest.waitFor(
                () -> row(page, MyDeviceSettingType.AutoShutdown) != null));

        switchIn(row(page, MyDeviceSettingType.AutoShutdown)).performClick();

        assertTrue("auto shutdown not on", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.autoShutdown == 1; } }));
    }

    @Test
    public void credentialResetFromMyDeviceIsCarriedOutAndShownDone() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN72C");
        state.deviceName = "Backyard scope";
        MyDeviceFragment page = open(state);

        row(page, MyDeviceSettingType.ResetDeviceNameAndPwd).performClick();
        ShadowLooper.idleMainLooper();
        Fragment ask = page.getChildFragmentManager().findFragmentByTag("MyDeviceConfirm");
        ((CommonDialog) ask).requireView().findViewById(R.id.btnRight).performClick();
        assertTrue("the device got no reset", DeviceNameFragmentTest.waitFor(() -> { synchronized (state) { return state.resetPending; } }));
        state.pressResetButton();

        String done = page.getString(R.string.settings_change_device_30);
        assertTrue("no reset-done message", DeviceNameFragmentTest.waitFor(
                () -> DeviceNameFragmentTest.dialogTexts(page).contains(done)));
    }
}
