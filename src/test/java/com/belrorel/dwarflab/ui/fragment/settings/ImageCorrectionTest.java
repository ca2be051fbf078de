package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.dialog.CommonDialog;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.ServerIpHolder;

/** Job 76: the calibration-frame library, from Settings → My device: a dark frame is captured, listed and deleted on the device. */
@RunWith(RobolectricTestRunner.class)
public class ImageCorrectionTest {
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
    }

    private static ImageCorrectionListItemFragment cameraPage(Fragment list) {
        for (Fragment child : list.getChildFragmentManager().getFragments()) {
            if (child instanceof ImageCorrectionListItemFragment && child.isResumed()) return (ImageCorrectionListItemFragment) child;
        }
        throw new AssertionError("no camera page");
    }

    @Test
    public void darkFrameIsCapturedListedAndDeleted() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN76");
        device = DeviceNameFragmentTest.startDevice(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ServerIpHolder.INSTANCE.updateIp("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("not connected", DeviceNameFragmentTest.waitFor(
                () -> Integer.valueOf(2).equals(App.Companion.appViewModel().productType().getValue())));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyDeviceFragment myDevice = (MyDeviceFragment) SettingsRoute.open(controller.get(), SettingsType.MyDevice);
        SettingsRoute.row(myDevice, MyDeviceSettingType.ImageCorrection).performClick();
        ShadowLooper.idleMainLooper();
        ImageCorrectionFragment kinds = (ImageCorrectionFragment) SettingsRoute.current(controller.get());
        SettingsRoute.laidOut(kinds.getBinding().recyclerView).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvTitle).performClick();
        ShadowLooper.idleMainLooper();
        Fragment library = SettingsRoute.current(controller.get());
        ImageCorrectionListItemFragment frames = cameraPage(library);
        RecyclerView list = SettingsRoute.laidOut(frames.getBinding().recyclerView);
        ShadowLooper.idleMainLooper();

        // The new card: its dialog shows how, then the settings, then starts the capture.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cadView).performClick();
        ShadowLooper.idleMainLooper();
        Fragment add = frames.getChildFragmentManager().findFragmentByTag(ImageCorrectionAddDialog.class.getCanonicalName());
        add.requireView().findViewById(R.id.btn).performClick();
        add.requireView().findViewById(R.id.btn).performClick();
        assertTrue("no frame listed", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.laidOut(frames.getBinding().recyclerView).getAdapter().getItemCount() == 2));
        synchronized (state.tasks) {
            assertEquals(1, state.tasks.caliFrames.size());
        }

        frames.getBinding().tvSelect.performClick();
        SettingsRoute.laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cadView).performClick();
        frames.getBinding().btnDelete.performClick();
        ShadowLooper.idleMainLooper();
        ((CommonDialog) frames.getChildFragmentManager().findFragmentByTag(CommonDialog.class.getCanonicalName()))
                .requireView().findViewById(R.id.btnRight).performClick();
        assertTrue("frame still listed", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.laidOut(frames.getBinding().recyclerView).getAdapter().getItemCount() == 1));
        synchronized (state.tasks) {
            assertTrue(state.tasks.caliFrames.isEmpty());
        }
    }
}
