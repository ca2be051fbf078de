package com.belrorel.dwarflab.ui.activity.capture;

import static com.belrorel.dwarflab.ui.activity.capture.CaptureDeviceLink.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType;
import com.belrorel.dwarflab.manager.CameraStateManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture-screen jobs 36 (deep-sky stacking), 39 (panorama), 44 (storage guard), 43 (calibration frames), 40 (sky
 * target finder) and 41 (AR Milky-Way locate): each runs from the capture screen over the app's own link to the device
 * stand-in and checks what the device did, or what the screen shows of its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureAstroJobsTest {
    private final CaptureDeviceLink link = new CaptureDeviceLink();

    @After
    public void disconnect() throws Exception {
        link.close();
    }

    /** Job 36: in deep-sky mode with stacking, the shoot button starts the tele camera's stack, which counts frames. */
    @Test
    public void shootButtonInDeepSkyStartsStacking() throws Exception {
        link.connect(2);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertTrue("the device stacks no frames", within(5000, () -> {
            DeviceTasks.Run stack = link.state.tasks.get("stack", DeviceTasks.TELE);
            return stack != null && stack.done >= 2;
        }));
    }

    /** Job 39: in panorama mode the shoot button shoots the grid; the panorama lands in the device's album. */
    @Test
    public void shootButtonInPanoramaShootsGrid() throws Exception {
        link.connect(7);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertTrue("no panorama in the device's album", within(8000, () -> !link.state.album.list(DeviceAlbum.PANORAMA).isEmpty()));
    }

    /** Job 44: the device's card is full, so it refuses a capture: the screen shows the storage-full tip. */
    @Test
    public void storageFullReplyShowsTip() throws Exception {
        link.connect(2);
        link.device.updateStorage(0, 64);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().startCalibrationCapture(true);

        assertEquals(activity.getString(R.string.errorcode_88), awaitToast(activity.getString(R.string.errorcode_88)));
    }

    /** Job 43: calibration-frame capture from the capture screen leaves a set of the tele camera's frames on the device. */
    @Test
    public void calibrationCaptureMakesCaliFrames() throws Exception {
        link.connect(2);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().startCalibrationCapture(true);

        assertTrue("the device took no calibration frames", within(10000, () -> link.state.tasks.caliFrameKinds.values()
                .stream().anyMatch(kind -> kind[0] == CameraType.Tele.getCamId())));
    }

    /** Job 40: the sky target finder gives the device the phone's place. */
    @Test
    public void skyFinderSendsLocation() throws Exception {
        link.connect(1);
        CaptureActivity activity = link.open(null);
        locate(place(48.2, 16.4));

        activity.getViewModel().startSkyFinder(false, SkyFinderSceneType.SkyFinder);

        assertTrue("the device did not get the place", within(5000, () -> link.state.latitude == 48.2));
        assertEquals(16.4, link.state.longitude, 1e-9);
        assertEquals(SkyFinderSceneType.SkyFinder.getValue(), link.state.tasks.finderScene);
    }

    /** Job 40, no place known: nothing goes to the device and the screen is told the place is missing. */
    @Test
    public void skyFinderWithoutLocationAsksForIt() throws Exception {
        link.connect(1);
        CaptureActivity activity = link.open(null);
        locate(null);
        java.util.List<CaptureViewModel.LocationStatus> shown = new java.util.ArrayList<>();
        activity.getViewModel().getLocationStatusLiveData().observe(activity, shown::add);

        activity.getViewModel().startSkyFinder(false, SkyFinderSceneType.SkyFinder);

        assertTrue("no missing-place notice", within(2000, () -> shown.contains(CaptureViewModel.LocationStatus.NoLocation)));
        assertFalse(within(500, () -> link.deviceWasAsked("CMD_ASTRO_START_SKY_TARGET_FINDER")));
    }

    /** Job 41: locating the Milky Way in Milky-Way mode turns to the wide camera and runs the finder's Milky-Way scene. */
    @Test
    public void milkyWayLocateStartsArScene() throws Exception {
        link.connect(4);
        CaptureActivity activity = link.open(null);
        locate(place(-33.9, 18.4));

        activity.getViewModel().startSkyFinderWithMode(4, false, SkyFinderSceneType.ArFindMilkyWay);

        assertTrue("the device's finder did not run the Milky-Way scene",
                within(5000, () -> link.state.tasks.finderScene == SkyFinderSceneType.ArFindMilkyWay.getValue()));
        assertEquals(CameraType.Wide, CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue());
    }
}
