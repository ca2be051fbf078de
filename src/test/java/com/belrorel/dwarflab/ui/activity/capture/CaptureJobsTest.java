package com.belrorel.dwarflab.ui.activity.capture;

import static com.belrorel.dwarflab.ui.activity.capture.CaptureDeviceLink.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickFixedAngleReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsMotorServiceJoystickStopReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsNormalAutoFocusReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsPhotoReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartGoToDSOReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartSentryModeReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsSwitchShootingMode;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.MotorControlProto;
import com.belrorel.dwarflab.proto.TaskCenterProto;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BundleKeys;

/**
 * Capture-screen jobs 31 (shoot), 35 (joystick), 34 (focus), 32 (shooting mode), 37 (GOTO) and 38 (sentry): each runs
 * from the capture screen and checks the request the device receives over the app's own link, or what the screen
 * shows of the device's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    private final CaptureDeviceLink link = new CaptureDeviceLink();

    @Before
    public void connect() throws Exception {
        link.connect();
    }

    @After
    public void disconnect() throws Exception {
        link.close();
    }

    /** Job 31: in normal mode with single shot, a tap on the shoot button sends the tele camera's photo request. */
    @Test
    public void shootButtonSendsPhotoRequest() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertNotNull("the device got no photo request", link.awaitRequest(new WsPhotoReq(CameraType.Tele)));
    }

    /** Job 31, refused: the device answers the photo request with its tele camera closed: the screen says so. */
    @Test
    public void photoRefusedShowsDeviceReason() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);
        link.answer(cmdOf(new WsPhotoReq(CameraType.Tele)),
                BaseProto.ComResponse.newBuilder().setCode(WsRespCode.CODE_CAMERA_TELE_CLOSED.getCode()).build());

        tapShootButton(activity);

        String closed = activity.getString(R.string.errorcode_8);
        assertEquals(closed, awaitToast(closed));
    }

    /** Job 35: a joystick move on the capture screen drives the motors at the pushed angle. */
    @Test
    public void joystickMoveSendsMotorRequest() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().moveWideMotor(90.0, 0.5);
        try {
            BaseProto.WsPacket move = link.awaitRequest(new WsMotorServiceJoystickReq(0.0, 0.0));
            assertNotNull("the device got no joystick request", move);
            assertEquals(90.0, MotorControlProto.ReqMotorServiceJoystick.parseFrom(move.getData()).getVectorAngle(), 0.001);
        } finally {
            activity.getViewModel().getMatchHelper().stopJoystick();
        }
    }

    /** Job 35, D-pad: a single step up sends one fixed-angle move north (90 degrees), then the stop. */
    @Test
    public void padStepUpSendsFixedAngleMove() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().movePitch(false, false);

        BaseProto.WsPacket step = link.awaitRequest(new WsMotorServiceJoystickFixedAngleReq(0.0, 0.0));
        assertNotNull("the device got no fixed-angle move", step);
        assertEquals(90.0, MotorControlProto.ReqMotorServiceJoystickFixedAngle.parseFrom(step.getData()).getVectorAngle(), 0.001);
        assertNotNull("the device got no stop", link.awaitRequest(new WsMotorServiceJoystickStopReq()));
    }

    /** Job 34: autofocus in normal mode sends the normal autofocus request. */
    @Test
    public void autoFocusSendsNormalFocusRequest() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().startAutoFocus();

        assertNotNull("the device got no autofocus request",
                link.awaitRequest(new WsNormalAutoFocusReq(WsNormalAutoFocusReq.AutoFocusMode.Normal, 0, 0, null, CameraType.Tele)));
    }

    /** Job 32: opened to start Milky-Way mode, the screen asks the device for it and, once confirmed, turns to the wide camera. */
    @Test
    public void openingWithModeSwitchesShootingMode() throws Exception {
        mode(1, 1);
        link.answer(cmdOf(new WsSwitchShootingMode(4)),
                TaskCenterProto.ResSwitchShootingMode.newBuilder().setShootingModeId(4).build());
        link.open(new Intent().putExtra(BundleKeys.INSTANCE.withParamsKey(), true).putExtra(BundleKeys.INSTANCE.modeIdKey(), 4));

        BaseProto.WsPacket switchMode = link.awaitRequest(new WsSwitchShootingMode(4));
        assertNotNull("the device got no mode switch", switchMode);
        assertEquals(4, TaskCenterProto.ReqSwitchShootingMode.parseFrom(switchMode.getData()).getMode());
        assertTrue("the screen did not turn to the wide camera",
                within(5000, () -> CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue() == CameraType.Wide));
    }

    /** Job 32, refused: the device stays in its mode (answers with another one): the screen keeps its camera. */
    @Test
    public void refusedModeSwitchKeepsCamera() throws Exception {
        mode(1, 1);
        link.answer(cmdOf(new WsSwitchShootingMode(4)),
                TaskCenterProto.ResSwitchShootingMode.newBuilder().setShootingModeId(1).build());
        link.open(new Intent().putExtra(BundleKeys.INSTANCE.withParamsKey(), true).putExtra(BundleKeys.INSTANCE.modeIdKey(), 4));

        assertNotNull("the device got no mode switch", link.awaitRequest(new WsSwitchShootingMode(4)));
        assertFalse("the screen turned to the wide camera",
                within(1500, () -> CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue() == CameraType.Wide));
    }

    /** Job 37: a GOTO to a deep-sky object sends its coordinates and name to the device. */
    @Test
    public void gotoDeepSkySendsTarget() throws Exception {
        mode(2, 2);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().gotoDeepSky(83.82, -5.39, "M42", 2, false, false, null);

        BaseProto.WsPacket gotoReq = link.awaitRequest(new WsStartGoToDSOReq(0.0, 0.0, "", false, null));
        assertNotNull("the device got no GOTO", gotoReq);
        AstroProto.ReqGotoDSO sent = AstroProto.ReqGotoDSO.parseFrom(gotoReq.getData());
        assertEquals(83.82, sent.getRa(), 1e-9);
        assertEquals(-5.39, sent.getDec(), 1e-9);
        assertEquals("M42", sent.getTargetName());
    }

    /** Job 38: in auto-tracking mode the shoot button starts sentry mode on the device. */
    @Test
    public void shootButtonInAutoTrackingStartsSentry() throws Exception {
        mode(6, 1);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertNotNull("the device got no sentry start", link.awaitRequest(new WsStartSentryModeReq(SentryObjectType.BIRD)));
    }
}
