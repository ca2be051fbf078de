package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import android.view.View;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.ui.fragment.dialog.CaliFramePrepareDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture's lens switch with calibration frames on the wide camera, from Home's capture button in
 * deep-sky mode with the device stand-in answering. A class of its own: the process keeps the main
 * camera, which the tele camera's jobs in the other classes start from.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureLensTest {

    /**
     * The lens switch, then calibration frames on the wide camera: W on the lens selector makes it the main camera, whose
     * picture fills the screen with the tele picture in the box, and whose dark frames the device shoots.
     */
    @Test
    public void wideLensPickedGetsItsOwnDarkFrames() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.DSO)) {
            CaptureActivity capture = run.openCapture();

            capture.getBinding().zoomLensPanel.findLensButton(CameraType.Wide).performClick();
            assertTrue("the main camera stays tele", CaptureRun.waitFor(() ->
                    CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue() == CameraType.Wide));
            View wide = capture.getBinding().ccColorMonitor;
            View tele = capture.getBinding().surfaceColorMonitor;
            // The main picture's size follows its constraints (0 dp: the whole screen), the other's the box's.
            assertTrue("the wide picture does not fill the screen", CaptureRun.waitFor(() ->
                    wide.getLayoutParams().width == 0 && tele.getLayoutParams().width > 0));
            CaptureAstroTest.pickFeature(capture, FeatureSettingType.Darks);
            assertTrue("no prepare dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.CALI_PREPARE_DIALOG) instanceof CaliFramePrepareDialog));
            capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.CALI_PREPARE_DIALOG).requireView().findViewById(R.id.btn).performClick();

            assertTrue("no wide calibration frames on the device", CaptureRun.waitFor(() -> run.state.tasks.get("cali", DeviceTasks.WIDE) != null));
        }
    }
}
