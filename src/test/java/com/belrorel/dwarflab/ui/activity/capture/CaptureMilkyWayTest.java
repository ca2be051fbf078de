package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture's Milky-Way locate from Home's capture button, in a class of its own: the app keeps the first
 * place it is given for the rest of its test JVM, and this test needs its own.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureMilkyWayTest {

    /**
     * AR Milky Way from more features shows the sky overlay; its locate button sends the device to the Milky Way's
     * core, or its highest part, above the horizon of the phone and device at Funafuti (-8.52, 179.2), at any hour (the
     * target of the sky at 0° N 0° E never rises there).
     */
    @Test
    public void milkyWayLocateSendsTheDeviceToTheCore() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.MILKY_WAY.getModeId();
        state.latitude = -8.52;
        state.longitude = 179.2;
        try (CaptureRun run = CaptureRun.startAt(state, state.latitude, state.longitude)) {
            CaptureActivity capture = run.openCapture();

            CaptureAstroTest.pickFeature(capture, FeatureSettingType.ArFindMilkyWay);
            assertTrue("no sky overlay", CaptureRun.waitFor(() -> capture.getBinding().textureBinocularContainer.getChildCount() > 0));
            assertTrue("no locate button", CaptureRun.waitFor(() -> capture.getBinding().linearTopFunction.isShown()));
            capture.findViewById(R.id.item_locate_milky_way).performClick();

            assertTrue("no GOTO to the Milky Way", CaptureRun.waitFor(() -> "Milky Way".equals(run.state.gotoTarget)));
            assertTrue("the device points below the horizon", CaptureRun.waitFor(() -> run.state.astroTracking && run.state.altitudeAngle > 0));
        }
    }
}
