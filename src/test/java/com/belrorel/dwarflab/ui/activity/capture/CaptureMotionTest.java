package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import unnamed.StringResourceIds;

/**
 * Capture's focus and motors, through the screen's focus popup and joystick with the
 * device stand-in answering.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureMotionTest {

    /**
     * Dispatches one event at the view's own coordinates. Each call takes a fresh time as both
     * down and event time.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The focus popup's autofocus brings the lens to focus; holding its far side drives the lens on until let go. */
    @Test
    public void focusPopupAutofocusesAndDrivesTheLensWhileHeld() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.btn_focus_view_capture_right_panel).performClick();
            assertTrue("no focus popup", CaptureRun.waitFor(() -> capture.getFocusPopup() != null && capture.getFocusPopup().isShowing()));
            View popup = CaptureRun.latestPopupContent();
            View auto = popup.findViewById(R.id.iv_auto_layout_focus_control);
            auto.performClick();
            int infinity = run.state.tasks.infinity[DeviceTasks.TELE];
            assertTrue("autofocus did not reach focus", CaptureRun.waitFor(() -> run.state.tasks.focus[DeviceTasks.TELE] == infinity));
            assertTrue(CaptureRun.waitFor(() -> run.state.tasks.get("focus", DeviceTasks.TELE) == null));
            // The popup takes no press on its sides until it has heard the autofocus end.
            assertTrue("the popup stays in autofocus", CaptureRun.waitFor(() -> !auto.isSelected()));

            View far = popup.findViewById(R.id.iv_back_layout_focus_control);
            // (5, 5) is inside the far button in its own coordinates. The press is held until the
            // ACTION_UP below.
            touch(far, MotionEvent.ACTION_DOWN, 5, 5);
            // The lens moving past infinity while the press is held shows that the hold drives it
            // on.
            assertTrue("the lens does not move while held", CaptureRun.waitFor(() -> run.state.tasks.focus[DeviceTasks.TELE] > infinity));
            touch(far, MotionEvent.ACTION_UP, 5, 5);
            assertTrue("the lens goes on after release", CaptureRun.waitFor(() -> run.state.tasks.get("focus", DeviceTasks.TELE) == null));
        }
    }

    /** The joystick drives the motors while pushed and stops them on release. */
    @Test
    public void joystickDrivesTheMotorsUntilReleased() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            View joystick = capture.findViewById(R.id.dpad_joystick_view);
            CaptureRun.layOut(joystick);
            // The joystick is laid out first so that its width and height, and so its centre, are
            // known.
            float cx = joystick.getWidth() / 2f, cy = joystick.getHeight() / 2f;

            touch(joystick, MotionEvent.ACTION_DOWN, cx, cy);
            // One eighth of the width to the right of centre is enough of a push to drive the
            // motors.
            touch(joystick, MotionEvent.ACTION_MOVE, cx + joystick.getWidth() / 8f, cy);
            // motorMoving is read under the lock on run.state.
            assertTrue("the motors do not move", CaptureRun.waitFor(() -> { synchronized (run.state) { return run.state.motorMoving; } }));
            touch(joystick, MotionEvent.ACTION_UP, cx + joystick.getWidth() / 8f, cy);

            assertTrue("the motors do not stop", CaptureRun.waitFor(() -> { synchronized (run.state) { return !run.state.motorMoving; } }));
        }
    }

    /** Pushed up near the altitude limit, the device warns and the screen tells of the limit ahead. */
    @Test
    public void joystickNearTheAltitudeLimitShowsTheWarningTip() throws Exception {
        DeviceState state = CaptureRun.device();
        // At 87° the device is close to its altitude limit but not at it.
        state.altitudeAngle = 87;
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();
            View joystick = capture.findViewById(R.id.dpad_joystick_view);
            CaptureRun.layOut(joystick);
            float cx = joystick.getWidth() / 2f, cy = joystick.getHeight() / 2f;

            touch(joystick, MotionEvent.ACTION_DOWN, cx, cy);
            // Smaller y is up the screen, so this pushes the joystick upward by one eighth of its
            // height.
            touch(joystick, MotionEvent.ACTION_MOVE, cx, cy - joystick.getHeight() / 8f);
            // The expected tip is the app's own string for error code 20, looked up in the same
            // context.
            String near = capture.getString(StringResourceIds.errorcode_20);
            assertTrue("no near-limit tip", CaptureRun.waitFor(() -> near.equals(ShadowToast.getTextOfLatestToast())));
            // The release ends the push so that no motion is left running into close().
            touch(joystick, MotionEvent.ACTION_UP, cx, cy);
        }
    }

    /** Pushed up with the motor at its altitude limit, the device refuses and the screen says so. */
    @Test
    public void joystickAtTheAltitudeLimitShowsTheLimitTip() throws Exception {
        DeviceState state = CaptureRun.device();
        // The altitude starts at the limit itself.
        state.altitudeAngle = 90;
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();
            View joystick = capture.findViewById(R.id.dpad_joystick_view);
            CaptureRun.layOut(joystick);
            float cx = joystick.getWidth() / 2f, cy = joystick.getHeight() / 2f;

            touch(joystick, MotionEvent.ACTION_DOWN, cx, cy);
            touch(joystick, MotionEvent.ACTION_MOVE, cx, cy - joystick.getHeight() / 8f);
            String hit = capture.getString(StringResourceIds.errorcode_30);
            assertTrue("no limit tip", CaptureRun.waitFor(() -> hit.equals(ShadowToast.getTextOfLatestToast())));
            touch(joystick, MotionEvent.ACTION_UP, cx, cy);
            // The refused push leaves the altitude at 90°. state is the same object as run.state,
            // since CaptureRun keeps the state it is given.
            assertEquals(90, state.altitudeAngle, 1e-9);
        }
    }
}
