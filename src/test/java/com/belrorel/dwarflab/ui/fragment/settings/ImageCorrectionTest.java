package com.belrorel.dwarflab.ui.fragment.settings;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.websocket.task.SystemIOTaskResponseHandle;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.proto.TaskCenterProto;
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
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.ServerIpHolder;

/** The calibration-frame library, from Settings → My device: a dark frame is captured, listed and deleted on the device. */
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

    /**
     * Runs the main looper one task at a time: a camera page retries its column count at once until its list has a
     * width, which the looper's own layout pass can't give while it retries, so each list is laid out once it exists.
     */
    private void settle() {
        for (int i = 0; i < 100000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Fragment page = SettingsRoute.current(controller.get());
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof ImageCorrectionListItemFragment && child.getView() != null) {
                    SettingsRoute.laidOut(((ImageCorrectionListItemFragment) child).getBinding().recyclerView);
                }
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Opens the dark frames of the kinds page: the library's page of the first camera. */
    private ImageCorrectionListItemFragment openDarkFrames(ImageCorrectionFragment kinds) {
        SettingsRoute.laidOut(kinds.getBinding().recyclerView).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tvTitle).performClick();
        settle();
        return cameraPage(SettingsRoute.current(controller.get()));
    }

    @Test
    public void darkFrameIsCapturedListedAndDeleted() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN76");
        state.temperature = -4;
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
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
        ImageCorrectionListItemFragment frames = openDarkFrames(kinds);
        RecyclerView list = SettingsRoute.laidOut(frames.getBinding().recyclerView);
        ShadowLooper.idleMainLooper();

        // The new card: its dialog shows how, then the settings, then starts the capture.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cadView).performClick();
        ShadowLooper.idleMainLooper();
        Fragment add = frames.getChildFragmentManager().findFragmentByTag(ImageCorrectionAddDialog.class.getCanonicalName());
        add.requireView().findViewById(R.id.btn).performClick();
        // The count's tab, then three taps on its plus: the count shown goes up by three.
        add.requireView().findViewById(R.id.llBurst).performClick();
        TextView count = add.requireView().findViewById(R.id.tvBurstValue);
        int before = Integer.parseInt(count.getText().toString());
        for (int i = 0; i < 3; i++) add.requireView().findViewById(R.id.ivPlus).performClick();
        assertEquals(String.valueOf(before + 3), count.getText().toString());
        add.requireView().findViewById(R.id.btn).performClick();
        // The page lists the frame being shot with its progress, then, without being left, the frame done at -4 °C.
        ImageCorrectionListItemFragment shooting = frames;
        assertTrue("no frame in progress", DeviceNameFragmentTest.waitFor(() -> shooting.getBinding().progressCard.isShown()));
        // Its card shows its progress over the whole card, drawn under its label so that the label reads.
        assertTrue("no card in progress", DeviceNameFragmentTest.waitFor(() -> SettingsRoute.laidOut(shooting.getBinding().recyclerView)
                .findViewHolderForAdapterPosition(1) != null && shooting.getBinding().recyclerView.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.progress).isShown()));
        ViewGroup card = shooting.getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cadView);
        View progress = card.findViewById(R.id.progress);
        assertEquals(card.getWidth() + "x" + card.getHeight(), progress.getWidth() + "x" + progress.getHeight());
        assertTrue(card.indexOfChild(progress) < card.indexOfChild(card.findViewById(R.id.tvName)));
        assertTrue("done frame not shown", DeviceNameFragmentTest.waitFor(() -> !shooting.getBinding().progressCard.isShown()
                && SettingsRoute.laidOut(shooting.getBinding().recyclerView).getAdapter().getItemCount() == 2 && "-4℃".equals(((TextView)
                shooting.getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTemp)).getText().toString())));
        assertTrue("no frame captured", DeviceNameFragmentTest.waitFor(() -> {
            synchronized (state.tasks) {
                return state.tasks.caliFrames.size() == 1;
            }
        }));
        // The app hears that the capture ended before the page is left (leaving during one asks to stop it).
        assertTrue("capture never ended", DeviceNameFragmentTest.waitFor(() -> SystemIOTaskResponseHandle.INSTANCE.getReadOnlyState()
                .getValue().getTaskId() != TaskCenterProto.TaskId.TASK_ID_CAPTURE_CALI_FRAME));

        // Back on the kinds and into the dark frames again: the new frame is listed.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        frames = openDarkFrames((ImageCorrectionFragment) SettingsRoute.current(controller.get()));
        // Shot at -4 °C, it reads -4℃ with the unit °C, and 25℉ once the unit is °F and the page is opened again.
        ImageCorrectionListItemFragment inCelsius = frames;
        assertTrue("no frame listed", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.laidOut(inCelsius.getBinding().recyclerView).getAdapter().getItemCount() == 2));
        assertEquals("-4℃", ((TextView) inCelsius.getBinding().recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTemp)).getText().toString());
        ConfigStore.INSTANCE.putInt(BundleKeys.INSTANCE.temperatureUnitKey(), 1);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        frames = openDarkFrames((ImageCorrectionFragment) SettingsRoute.current(controller.get()));
        ImageCorrectionListItemFragment shown = frames;
        assertTrue("no frame listed", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.laidOut(shown.getBinding().recyclerView).getAdapter().getItemCount() == 2));
        list = shown.getBinding().recyclerView;
        // The frame is listed under the exposure it was shot with (the dialog's first, 15 s).
        assertTrue(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName)).getText().toString().startsWith("15s/"));
        assertEquals("25℉", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvTemp)).getText().toString());

        assertEquals(shown.getString(R.string.settings_log_3), shown.getBinding().tvSelect.getText().toString());
        shown.getBinding().tvSelect.performClick();
        SettingsRoute.laidOut(list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cadView).performClick();
        shown.getBinding().btnDelete.performClick();
        ShadowLooper.idleMainLooper();
        ((CommonDialog) shown.getChildFragmentManager().findFragmentByTag(CommonDialog.class.getCanonicalName()))
                .requireView().findViewById(R.id.btnRight).performClick();
        assertTrue("frame still listed", DeviceNameFragmentTest.waitFor(
                () -> SettingsRoute.laidOut(shown.getBinding().recyclerView).getAdapter().getItemCount() == 1));
        synchronized (state.tasks) {
            assertTrue(state.tasks.caliFrames.isEmpty());
        }
    }
}
