package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import com.belrorel.devicestandin.DeviceAlbum;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.manager.CameraStateManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture jobs 30 (live view) and 31 (shoot), from Home's capture button with the device
 * stand-in answering: the screen shows the device's frames, and the shoot button takes a photo
 * the device keeps.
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
}
