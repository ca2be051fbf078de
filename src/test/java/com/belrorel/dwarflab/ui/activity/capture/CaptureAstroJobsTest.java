package com.belrorel.dwarflab.ui.activity.capture;

import static com.belrorel.dwarflab.ui.activity.capture.CaptureDeviceLink.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.camera.SkyFinderSceneType;
import com.belrorel.dwarflab.data.bean.capture.CaliFrameSceneType;
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.data.bean.ws.request.WsReqStartSkyTargetFinder;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureCaliFrameReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartCaptureRawLiveStackingReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsStartPanoramaGridReq;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.proto.AstroProto;
import com.belrorel.dwarflab.proto.BaseProto;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture-screen jobs 36 (deep-sky stacking), 39 (panorama), 44 (storage guard), 43 (calibration frames), 40 (sky
 * target finder) and 41 (AR Milky-Way locate): each runs from the capture screen and checks the request the device
 * receives over the app's own link, or what the screen shows of the device's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureAstroJobsTest {
    private final CaptureDeviceLink link = new CaptureDeviceLink();

    @Before
    public void connect() throws Exception {
        link.connect();
    }

    @After
    public void disconnect() throws Exception {
        link.close();
    }

    /** Job 36: in deep-sky mode with stacking, the shoot button starts the tele camera's RAW live stacking. */
    @Test
    public void shootButtonInDeepSkyStartsStacking() throws Exception {
        mode(2, 2);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertNotNull("the device got no stacking start",
                link.awaitRequest(new WsStartCaptureRawLiveStackingReq(-1, -1, 0, -1, false)));
    }

    /** Job 39: in panorama mode the shoot button starts the grid panorama. */
    @Test
    public void shootButtonInPanoramaStartsGrid() throws Exception {
        mode(7, 6);
        CaptureActivity activity = link.open(null);

        tapShootButton(activity);

        assertNotNull("the device got no panorama start", link.awaitRequest(new WsStartPanoramaGridReq()));
    }

    /** Job 44: the device answers a capture with its SD card full: the screen shows the storage-full tip. */
    @Test
    public void storageFullReplyShowsTip() throws Exception {
        mode(2, 2);
        CaptureActivity activity = link.open(null);
        WsStartCaptureCaliFrameReq like = new WsStartCaptureCaliFrameReq(CameraType.Tele, 0, 0, 0, 0, 10, 0,
                CaliFrameType.DARK);
        link.answer(like.getResponseCmd().getCmd(),
                BaseProto.ComResponse.newBuilder().setCode(WsRespCode.WS_SDCARD_FULL_ERROR.getCode()).build());

        activity.getViewModel().startCalibrationCapture(true);

        assertEquals(activity.getString(R.string.errorcode_88), awaitToast(activity.getString(R.string.errorcode_88)));
    }

    /** Job 43: calibration-frame capture from the capture screen asks the tele camera for shooting-scene frames. */
    @Test
    public void calibrationCaptureSendsCaliFrameRequest() throws Exception {
        mode(2, 2);
        CaptureActivity activity = link.open(null);

        activity.getViewModel().startCalibrationCapture(true);

        BaseProto.WsPacket cali = link.awaitRequest(new WsStartCaptureCaliFrameReq(CameraType.Tele, 0, 0, 0, 0, 10, 0,
                CaliFrameType.DARK).getCmd().getCmd(), 5000);
        assertNotNull("the device got no calibration-frame request", cali);
        AstroProto.ReqCaptureCaliFrame sent = AstroProto.ReqCaptureCaliFrame.parseFrom(cali.getData());
        assertEquals(CameraType.Tele.getCamId(), sent.getCameraType());
        assertEquals(CaliFrameSceneType.SHOOTING.getValue(), sent.getSceneType());
    }

    /** Job 40: the sky target finder sends the phone's place to the device. */
    @Test
    public void skyFinderSendsLocation() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);
        locate(place(48.2, 16.4));

        activity.getViewModel().startSkyFinder(false, SkyFinderSceneType.SkyFinder);

        BaseProto.WsPacket finder = link.awaitRequest(new WsReqStartSkyTargetFinder(0.0, 0.0, false, 0).getCmd().getCmd(), 5000);
        assertNotNull("the device got no sky-finder request", finder);
        AstroProto.ReqStartSkyTargetFinder sent = AstroProto.ReqStartSkyTargetFinder.parseFrom(finder.getData());
        assertEquals(48.2, sent.getLat(), 1e-9);
        assertEquals(16.4, sent.getLon(), 1e-9);
        assertEquals(SkyFinderSceneType.SkyFinder.getValue(), sent.getSceneType());
    }

    /** Job 40, no place known: nothing goes to the device and the screen is told the place is missing. */
    @Test
    public void skyFinderWithoutLocationAsksForIt() throws Exception {
        mode(1, 1);
        CaptureActivity activity = link.open(null);
        locate(null);
        java.util.List<CaptureViewModel.LocationStatus> shown = new java.util.ArrayList<>();
        activity.getViewModel().getLocationStatusLiveData().observe(activity, shown::add);

        activity.getViewModel().startSkyFinder(false, SkyFinderSceneType.SkyFinder);

        assertTrue("no missing-place notice", within(2000, () -> shown.contains(CaptureViewModel.LocationStatus.NoLocation)));
        assertNull(link.awaitRequest(new WsReqStartSkyTargetFinder(0.0, 0.0, false, 0).getCmd().getCmd(), 500));
    }

    /** Job 41: locating the Milky Way in Milky-Way mode turns to the wide camera and starts the finder's Milky-Way scene. */
    @Test
    public void milkyWayLocateStartsArScene() throws Exception {
        mode(4, 5);
        CaptureActivity activity = link.open(null);
        locate(place(-33.9, 18.4));

        activity.getViewModel().startSkyFinderWithMode(4, false, SkyFinderSceneType.ArFindMilkyWay);

        BaseProto.WsPacket finder = link.awaitRequest(new WsReqStartSkyTargetFinder(0.0, 0.0, false, 0).getCmd().getCmd(), 5000);
        assertNotNull("the device got no Milky-Way finder request", finder);
        assertEquals(SkyFinderSceneType.ArFindMilkyWay.getValue(),
                AstroProto.ReqStartSkyTargetFinder.parseFrom(finder.getData()).getSceneType());
        assertEquals(CameraType.Wide, CameraStateManager.INSTANCE.getCameraTypeLiveData().getValue());
    }
}
