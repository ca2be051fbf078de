package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.FeatureSetting;
import com.belrorel.dwarflab.data.bean.camera.FeatureSettingType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.ui.fragment.dialog.CamMoreFeatureSetDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture's sky finder from Home's capture button in the device's mode, through the screen's own controls;
 * the Milky-Way locate is in CaptureMilkyWayTest.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureAstroTest {

    static CaptureRun startIn(ShootingModeType mode) throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = mode.getModeId();
        return CaptureRun.start(state);
    }

    /** Picks a feature in the more-features dialog of the left panel. */
    static void pickFeature(CaptureActivity capture, FeatureSettingType type) throws Exception {
        capture.findViewById(R.id.iv_photography_more_feature_set).performClick();
        assertTrue("no more-features dialog", CaptureRun.waitFor(() ->
                capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MORE_FEATURES_DIALOG) instanceof CamMoreFeatureSetDialog));
        CamMoreFeatureSetDialog dialog = (CamMoreFeatureSetDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MORE_FEATURES_DIALOG);
        RecyclerView features = dialog.getBinding().rvFeature;
        assertTrue("no features offered", CaptureRun.waitFor(() -> features.getAdapter().getItemCount() > 0));
        CaptureRun.tapRow(features, item -> ((FeatureSetting) item).getSetType() == type);
    }

    /** The daily mode has no more features, so the left panel offers no More that opens an empty list. */
    @Test
    public void dailyModeOffersNoEmptyMore() throws Exception {
        try (CaptureRun run = startIn(ShootingModeType.NORMAL)) {
            CaptureActivity capture = run.openCapture();

            assertTrue("More shown with nothing in it", CaptureRun.waitFor(() -> !capture.findViewById(R.id.iv_photography_more_feature_set).isShown()));
        }
    }

    /** The sky finder from more features runs on the device, and its result shows the finder's bar. */
    @Test
    public void skyFinderFromMoreFeaturesRunsAndShowsItsBar() throws Exception {
        try (CaptureRun run = startIn(ShootingModeType.DSO)) {
            CaptureActivity capture = run.openCapture();

            pickFeature(capture, FeatureSettingType.SkyFinder);

            assertTrue("the finder's bar is not shown", CaptureRun.waitFor(() -> capture.getBinding().linearBottomFunction.isShown()));
            assertTrue(run.state.tasks.finderScene == 0);
        }
    }
}
