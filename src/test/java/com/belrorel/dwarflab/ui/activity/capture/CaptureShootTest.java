package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import com.belrorel.devicestandin.DeviceAlbum;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.manager.CameraStateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture jobs 30 (live view), 31 (shoot) and 39 (panorama), from Home's capture button with the
 * device stand-in answering: the screen shows the device's frames, the shoot button takes a photo
 * or a video the device keeps, and in panorama mode starts the device's panorama; its framing card
 * opens the framing overlay on the device's framing.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureShootTest {

    @Test
    public void liveViewShowsTheDevicesFrames() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            assertTrue("no tele frame", CaptureRun.waitFor(() -> capture.getBinding().ivGuide.getDrawable() != null));
            assertTrue("no wide frame", CaptureRun.waitFor(() -> capture.getBinding().ivSurfaceGimbalGuide.getDrawable() != null));
        }
    }

    @Test
    public void shootButtonTakesAPhotoTheDeviceKeeps() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            int before = run.state.album.list(DeviceAlbum.PHOTO).size();
            CaptureActivity capture = run.openCapture();

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no photo on the device", CaptureRun.waitFor(() -> run.state.album.list(DeviceAlbum.PHOTO).size() == before + 1));
        }
    }

    /** Video picked from the technique popup: the shoot button starts a recording, a second tap stops it and the device keeps the video. */
    @Test
    public void videoPickedFromTheTechniquesIsRecorded() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            int before = run.state.album.list(DeviceAlbum.VIDEO).size();
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.ivTechnique).performClick();
            CaptureRun.waitFor(() -> false, 4);
            RecyclerView list = CaptureRun.latestPopupContent().findViewById(R.id.rvTechnique);
            CaptureRun.tapRow(list, item -> item == ShootingTech.VIDEO);
            assertTrue(CaptureRun.waitFor(() -> CameraStateManager.INSTANCE.getCurrentShootingTech() == ShootingTech.VIDEO));

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));
            assertTrue("the device is not recording", CaptureRun.waitFor(() ->
                    CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.RecordTaking));
            CaptureRun.waitFor(() -> false, 30);
            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no video on the device", CaptureRun.waitFor(() -> run.state.album.list(DeviceAlbum.VIDEO).size() == before + 1));
        }
    }

    /** Job 39: in panorama mode the shoot button starts the device's grid panorama. */
    @Test
    public void shootButtonInPanoramaModeStartsThePanorama() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.PANORAMA)) {
            CaptureActivity capture = run.openCapture();

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no panorama on the device", CaptureRun.waitFor(() -> run.state.tasks.get("panorama", DeviceTasks.TELE) != null));
        }
    }

    /** Job 39 from the framing card: the framing overlay opens over the live view on the device's framing. */
    @Test
    public void framingCardOpensTheDevicesFraming() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.PANORAMA)) {
            CaptureActivity capture = run.openCapture();
            View framing = capture.findViewById(R.id.flGoComposition);
            assertTrue("no framing card", CaptureRun.waitFor(framing::isShown));

            framing.performClick();
            assertTrue("the device is not framing", CaptureRun.waitFor(() -> run.state.tasks.get("framing", DeviceTasks.TELE) != null));
            assertTrue("no framing overlay", capture.getBinding().panoCompositionLayout.isShown());
        }
    }
}
