package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.CameraParam;
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam;
import com.belrorel.dwarflab.data.bean.capture.ParamAndSettingData;
import com.belrorel.dwarflab.data.bean.capture.ParamIdUtils;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.http.response.ShootingTechnology;
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle;
import com.belrorel.dwarflab.ui.adapter.CamParamAdapter;
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog;
import unnamed.CameraParamUpdater;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.data.websocket.WsResponseHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.proto.BaseProto;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;
import unnamed.WsResponseHandles;

/** The capture screen opens as HomeFragment starts it, and takes the stream type the device reports. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void opensFromHomeAndTakesStreamType() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            // The device reports frame streaming (2) for the tele camera; the screen takes it after the debounce.
            CameraStateManager.INSTANCE.getTeleStreamTypeData().setValue(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(2, controller.get().getTeleStreamType());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The device refuses a joystick move at the motor's limit: the screen shows the limit tip. */
    @Test
    public void showsJoystickLimitReply() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                    .setDeviceId(1).setModuleId(6).setType(2).setCmd(WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK.getCmd())
                    .setData(BaseProto.ComResponse.newBuilder().setCode(WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT.getCode()).build().toByteString())
                    .build();
            // The frame goes to every registered handle, as the WebSocket listener hands it on.
            for (WsResponseHandle handle : new java.util.ArrayList<>(WsResponseHandles.handles)) {
                handle.onMessage(okio.ByteString.of(packet.toByteArray()));
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(controller.get().getString(StringResourceIds.errorcode_30), ShadowToast.getTextOfLatestToast());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void voiceLensSwitchReachesCapturePage() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            CameraStateManager.INSTANCE.setCameraType(com.belrorel.dwarflab.data.bean.camera.CameraType.Wide);
            unnamed.VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(com.belrorel.dwarflab.R.id.zoom_lens_panel, true, "lens", "shooting_switch_lens");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            org.junit.Assert.assertNull(CameraStateManager.INSTANCE.getCameraType());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The parameter button opens the parameters dialog, which lists the tele camera's parameters the device sent. */
    @Test
    public void parameterDialogListsDeviceParams() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            ShootingModeWsResponseHandle.INSTANCE.getModeList().setValue(new ShootingMode(1, 0, java.util.Collections.singletonList(new ShootingTechnology(1))));
            long id = ParamIdUtils.INSTANCE.build(1, 0, CameraType.Tele.getCamId(), ParamType.BRIGHTNESS.getId());
            GeneralIntParam brightness = new GeneralIntParam("brightness", id, 50, null, null, null, 0, 100);
            CameraParamUpdater.INSTANCE.setCurrentData(new ParamAndSettingData(null,
                    java.util.Collections.singletonList(new CameraParam(CameraType.Tele, java.util.Collections.singletonList(brightness), null)),
                    null, null, 1, null));
            // The right panel's parameter button opens the dialog.
            controller.get().findViewById(com.belrorel.dwarflab.R.id.btn_parameter_view_capture_right_panel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CamParameterSetDialog dialog = (CamParameterSetDialog) controller.get().getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG);
            RecyclerView list = dialog.requireView().findViewById(com.belrorel.dwarflab.R.id.rv_cam_parameter);
            CamParamAdapter adapter = (CamParamAdapter) list.getAdapter();
            assertEquals(1, adapter.getItemCount());
            assertEquals(ParamType.BRIGHTNESS, adapter.getItems().get(0).getParam().getParamType());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
