package com.belrorel.dwarflab.ui.activity.capture;

import static com.belrorel.dwarflab.ui.activity.capture.CaptureDeviceLink.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.websocket.focusposition.FocusPositionWsHandle;
import com.belrorel.dwarflab.manager.CameraStateManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BundleKeys;

/**
 * Capture-screen jobs 31 (shoot), 35 (joystick), 34 (focus), 32 (shooting mode), 37 (GOTO) and 38 (sentry): each runs
 * from the capture screen over the app's own link to the device stand-in and checks what the device did, or what the
 * screen shows of its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureJobsTest {
    private final CaptureDeviceLink link = new CaptureDeviceLink();

    @After
    public void disconnect() throws Exception {
        link.close();
    }

    /** Job 31: in normal mode with single shot, a tap on the shoot button takes a photo into the device's album. */
    @Test
    public void shootButtonTakesPhoto() throws Exception {
        link.connect(1);
        int before = link.state.album.list(DeviceAlbum.PHOTO).size();
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertTrue("no photo in the device's album",
                within(5000, () -> link.state.album.list(DeviceAlbum.PHOTO).size() == before + 1));
    }

    /** Job 31, refused: the device's tele camera is closed, so it refuses the photo: the screen says so. */
    @Test
    public void photoRefusedShowsDeviceReason() throws Exception {
        link.state.tasks.cameraOpen[DeviceTasks.TELE] = false;
        link.connect(1);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        String closed = activity.getString(R.string.errorcode_8);
        assertEquals(closed, awaitToast(closed));
    }

    /** Job 35: a joystick push north turns the device up until released. */
    @Test
    public void joystickMoveTurnsTheDeviceUp() throws Exception {
        link.connect(1);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().moveWideMotor(90.0, 0.5);
        try {
            assertTrue("the motors did not turn", within(5000, () -> link.state.motorMoving));
            Thread.sleep(300);
        } finally {
            activity.getViewModel().getMatchHelper().stopJoystick();
        }
        assertTrue("the motors did not stop", within(5000, () -> !link.state.motorMoving));
        assertTrue("the device did not turn up", link.state.altitudeAngle > 0);
    }

    /** Job 35, D-pad: a single step up turns the device up a little and stops it. */
    @Test
    public void padStepUpTurnsTheDeviceUp() throws Exception {
        link.connect(1);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().movePitch(false, false);

        assertTrue("the device did not step up", within(5000, () -> !link.state.motorMoving && link.state.altitudeAngle > 0));
        assertEquals(0.0, link.state.azimuth, 0.001);
    }

    /** Job 34: autofocus in normal mode brings the tele lens to focus; the screen gets its new position. */
    @Test
    public void autoFocusMovesTheLens() throws Exception {
        link.connect(1);
        CaptureActivity activity = link.open(null);
        int focused = link.state.tasks.infinity[DeviceTasks.TELE];

        activity.getViewModel().startAutoFocus();

        assertTrue("the lens did not reach focus", within(5000,
                () -> Integer.valueOf(focused).equals(FocusPositionWsHandle.INSTANCE.getTelePositionData().getValue())));
        assertEquals(focused, link.state.tasks.focus[DeviceTasks.TELE]);
    }

    /** Job 32: opened to start Milky-Way mode, the device switches to it and the screen turns to the wide camera. */
    @Test
    public void openingWithModeSwitchesShootingMode() throws Exception {
        link.connect(1);
        link.open(new Intent().putExtra(BundleKeys.INSTANCE.withParamsKey(), true).putExtra(BundleKeys.INSTANCE.modeIdKey(), 4));

        assertTrue("the device did not switch", within(5000, () -> link.state.shootingMode == 4));
        assertTrue("the screen did not turn to the wide camera",
                within(5000, () -> CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue() == CameraType.Wide));
    }

    /** Job 32, refused: a device that offers no Milky-Way mode stays in its mode: the screen keeps its camera. */
    @Test
    public void refusedModeSwitchKeepsCamera() throws Exception {
        link.state.modes.removeIf(mode -> mode[0] == 4);
        link.connect(1);
        link.open(new Intent().putExtra(BundleKeys.INSTANCE.withParamsKey(), true).putExtra(BundleKeys.INSTANCE.modeIdKey(), 4));

        assertTrue("the device was not asked", within(5000, () -> link.deviceWasAsked("CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE")));
        assertFalse("the screen turned to the wide camera",
                within(1500, () -> CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue() == CameraType.Wide));
        assertEquals(1, link.state.shootingMode);
    }

    /** Job 37: a GOTO to a deep-sky object turns the device to it and tracks it. */
    @Test
    public void gotoDeepSkyTracksTarget() throws Exception {
        link.connect(2);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().gotoDeepSky(5.588, -5.39, "M42", 2, false, false, null);

        assertTrue("the device does not track the target", within(5000, () -> link.state.astroTracking));
        assertEquals("M42", link.state.gotoTarget);
        assertEquals(5.588, link.state.gotoRa, 1e-9);
        assertEquals(-5.39, link.state.gotoDec, 1e-9);
    }

    /** Job 38: in auto-tracking mode the shoot button starts the device's sentry, which the screen shows watching; a second tap stops it. */
    @Test
    public void shootButtonInAutoTrackingStartsSentry() throws Exception {
        link.connect(6);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertTrue("the device's sentry did not start", within(5000, () -> link.state.tasks.isRunning("sentry", DeviceTasks.TELE)));
        assertTrue("the screen does not show the sentry watching", within(5000,
                () -> CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.SentryDetect));

        tapShootButton(activity);

        assertTrue("the device's sentry did not stop", within(5000, () -> !link.state.tasks.isRunning("sentry", DeviceTasks.TELE)));
        assertTrue("the screen still shows the sentry", within(5000,
                () -> CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.None));
    }
}
