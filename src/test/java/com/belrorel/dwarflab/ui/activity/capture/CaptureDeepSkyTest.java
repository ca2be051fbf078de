package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.album.MediaType;
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.manager.MotionMotorManager;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.dialog.CaliFramePrepareDialog;
import com.belrorel.dwarflab.ui.fragment.eq.EQModeFragment;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.fragment.preview.PreviewFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.StringResourceIds;

/**
 * Capture's deep-sky jobs, each from Home's capture button in deep-sky mode with the device
 * stand-in answering: 36 the shoot button stacks on the device; 42 EQ polar alignment from more
 * features solves with the phone's place and shows the axes' errors; 43 dark calibration frames
 * from more features are shot and their progress shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureDeepSkyTest {

    /**
     * In deep-sky mode the shoot button starts the device's live stacking; with no dark
     * frames shot the device asks first, naming the exposure set (15 s), and the dialog's "shoot on"
     * starts it without them; the stack's frames, taken and stacked, show with how to stop it.
     */
    @Test
    public void shootButtonStacksOnTheDevice() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.DSO.getModeId();
        state.intParams.put(((long) state.shootingMode << 56) | 1, new int[]{1, 9});
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));
            assertTrue("no dark-frame dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag("NotExistDarkFrameDialog") != null));
            assertNull(run.state.tasks.get("stack", DeviceTasks.TELE));
            DialogFragment ask = (DialogFragment) capture.getSupportFragmentManager().findFragmentByTag("NotExistDarkFrameDialog");
            assertTrue("the question lacks the exposure", withText(ask.requireDialog().getWindow().getDecorView(),
                    capture.getString(StringResourceIds.camera_general_89, "15", "0", capture.getString(StringResourceIds.resolution_type_4k))) != null);
            withText(ask.requireDialog().getWindow().getDecorView(), capture.getString(StringResourceIds.camera_general_96)).performClick();

            assertTrue("no stacking on the device", CaptureRun.waitFor(() -> run.state.tasks.get("stack", DeviceTasks.TELE) != null));
            // The stack's frames show as the device takes them, and how to stop it (a long press).
            assertTrue("no stacking progress shows", CaptureRun.waitFor(() -> CaptureShootTest.shownProgress(capture).matches(".*[1-9]/\\d+.*")));
            // Beside the frames taken, those stacked grow as well.
            assertTrue("the stacked count stays", CaptureRun.waitFor(() -> CaptureShootTest.shownProgress(capture).matches(".*/\\d+ ([2-9]|\\d\\d+) .*")));
            assertTrue("no long-press hint", capture.findViewById(R.id.item_long_press_stop).isShown());

            // A long press stops it; a second tap on the same screen asks again, and "shoot on" stacks again.
            View shoot = capture.findViewById(R.id.item_main_capture_button_view);
            longPress(shoot);
            assertTrue("the stack does not stop", CaptureRun.waitFor(() -> run.state.tasks.get("stack", DeviceTasks.TELE) == null
                    && capture.getSupportFragmentManager().findFragmentByTag("NotExistDarkFrameDialog") == null));
            CaptureRun.tap(shoot);
            assertTrue("no dark-frame dialog the second time", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag("NotExistDarkFrameDialog") != null));
            DialogFragment again = (DialogFragment) capture.getSupportFragmentManager().findFragmentByTag("NotExistDarkFrameDialog");
            withText(again.requireDialog().getWindow().getDecorView(), capture.getString(StringResourceIds.camera_general_96)).performClick();
            assertTrue("no second stack on the device", CaptureRun.waitFor(() -> run.state.tasks.get("stack", DeviceTasks.TELE) != null));

            // Stopped, the stack is the album's newest session, whose details count at least the frames the screen showed stacked.
            assertTrue(CaptureRun.waitFor(() -> CaptureShootTest.shownProgress(capture).matches(".*/\\d+ ([2-9]|\\d\\d+) .*")));
            int stacked = Integer.parseInt(CaptureShootTest.shownProgress(capture).replaceAll(".*/\\d+ (\\d+) .*", "$1"));
            longPress(shoot);
            assertTrue(CaptureRun.waitFor(() -> run.state.tasks.get("stack", DeviceTasks.TELE) == null));
            capture.findViewById(R.id.iv_open_album).performClick();
            run.returnResultToHome();
            AlbumFragment album = AlbumScreen.open(run.main.get());
            AlbumScreen.tile(album, medium -> medium.getType() == MediaType.Astronomy).performClick();
            CaptureRun.waitFor(() -> false, 4);
            PreviewFragment preview = (PreviewFragment) album.getParentFragmentManager().getPrimaryNavigationFragment();
            CaptureRun.tap(preview.getBinding().f);
            String count = preview.getBinding().J.getText().toString();
            assertTrue(count + " stacked, " + stacked + " shown", Integer.parseInt(count) >= stacked);
        }
    }

    /**
     * EQ from more features (which its close control closes, as a user may first): its button starts the
     * solve with the phone's place, and the errors answered move it to adjusting.
     */
    @Test
    public void eqAlignmentSolvesWithThePhonesPlace() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.DSO)) {
            CaptureActivity capture = run.openCapture();
            Finger.gotIt(capture);
            capture.findViewById(R.id.iv_photography_more_feature_set).performClick();
            assertTrue("no more-features dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MORE_FEATURES_DIALOG) != null));
            Finger.tap(((DialogFragment) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MORE_FEATURES_DIALOG))
                    .requireDialog().findViewById(R.id.iv_close));
            assertTrue("More stays open", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MORE_FEATURES_DIALOG) == null));

            CaptureAstroTest.pickFeature(capture, FeatureSettingType.EQMode);
            assertTrue("no EQ dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.EQ_DIALOG) instanceof EQModeFragment));
            View main = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.EQ_DIALOG).requireView().findViewById(R.id.btn_action_main);
            // Get ready, then solve.
            main.performClick();
            assertTrue(CaptureRun.waitFor(() -> Integer.valueOf(1).equals(MotionMotorManager.INSTANCE.getSolvingProgressView().getValue())));
            CaptureRun.waitFor(() -> false, 12);
            main.performClick();

            assertTrue("no solve on the device", CaptureRun.waitFor(() -> run.state.tasks.get("eq", 0) != null
                    || Math.abs(run.state.latitude - CaptureRun.PHONE_LATITUDE) < 1e-6));
            assertEquals(CaptureRun.PHONE_LATITUDE, run.state.latitude, 1e-6);
            assertTrue("the answered errors are not shown", CaptureRun.waitFor(() -> {
                Integer step = MotionMotorManager.INSTANCE.getSolvingProgressView().getValue();
                return step != null && step >= 4;
            }));
        }
    }

    /** Dark frames from more features: once the lens is covered the device shoots them and the screen shows their progress. */
    @Test
    public void darkFramesFromMoreFeaturesAreShotWithProgress() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.DSO)) {
            CaptureActivity capture = run.openCapture();

            CaptureAstroTest.pickFeature(capture, FeatureSettingType.Darks);
            assertTrue("no prepare dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.CALI_PREPARE_DIALOG) instanceof CaliFramePrepareDialog));
            capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.CALI_PREPARE_DIALOG).requireView().findViewById(R.id.btn).performClick();

            assertTrue("no calibration frames on the device", CaptureRun.waitFor(() -> run.state.tasks.get("cali", DeviceTasks.TELE) != null));
            assertTrue("no progress on screen", CaptureRun.waitFor(() -> capture.getBinding().califrameProgressLayout.isShown()));
            int held = run.state.tasks.caliFrames.size();
            assertTrue("the frames are not kept", CaptureRun.waitFor(() -> run.state.tasks.caliFrames.size() == held + 1));
        }
    }

    private static void longPress(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        CaptureRun.waitFor(() -> false, 50);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
