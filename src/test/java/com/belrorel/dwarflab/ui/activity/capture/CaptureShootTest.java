package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belrorel.devicestandin.DeviceAlbum;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.data.bean.camera.CaptureState;
import com.belrorel.dwarflab.data.bean.capture.CamFeatureContainer;
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.manager.CameraStateManager;
import com.belrorel.dwarflab.ui.widget.capture.PanoCompositionView;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;
import com.belrorel.dwarflab.ui.widget.roundselector.ZoomSelectorView;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import unnamed.StringResourceIds;

/**
 * Capture's live view, shoot and panorama, from Home's capture button with the
 * device stand-in answering: the screen shows the device's frames and sets its crop ratio, the shoot
 * button takes a photo, a video or a timelapse the device keeps (the timelapse's interval set in its
 * settings), and in panorama mode starts the device's panorama; its framing card opens the framing
 * overlay on the device's framing, whose Start shooting starts the panorama.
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

            pickTechnique(capture, ShootingTech.VIDEO);

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));
            assertTrue("the device is not recording", CaptureRun.waitFor(() ->
                    CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.RecordTaking));
            assertTrue("the recording's time does not show", CaptureRun.waitFor(() -> shownProgress(capture).matches(".*00:0[1-9].*")));
            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no video on the device", CaptureRun.waitFor(() -> run.state.album.list(DeviceAlbum.VIDEO).size() == before + 1));
        }
    }

    /** What the progress over the tele and the wide picture shows. */
    static String shownProgress(CaptureActivity capture) {
        return CaptureRun.shownText(capture.getBinding().sppGimbal) + CaptureRun.shownText(capture.getBinding().sppPano);
    }

    private static void pickTechnique(CaptureActivity capture, ShootingTech tech) throws Exception {
        capture.findViewById(R.id.ivTechnique).performClick();
        CaptureRun.waitFor(() -> false, 4);
        RecyclerView list = CaptureRun.latestPopupContent().findViewById(R.id.rvTechnique);
        CaptureRun.tapRow(list, item -> item == tech);
        assertTrue(CaptureRun.waitFor(() -> CameraStateManager.INSTANCE.getCurrentShootingTech() == tech));
    }

    /** Timelapse picked from the techniques: the shoot button starts it, a second tap stops it and the device keeps the film. */
    @Test
    public void timelapsePickedIsShotAndStopped() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            int before = run.state.album.list(DeviceAlbum.VIDEO).size();
            CaptureActivity capture = run.openCapture();
            pickTechnique(capture, ShootingTech.TIMELAPSE);

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));
            assertTrue("the device runs no timelapse", CaptureRun.waitFor(() ->
                    CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.TimelapseTaking));
            // The time shot and the film's length show; a user stops it a moment later, as the video test does.
            assertTrue("the timelapse's times do not show", CaptureRun.waitFor(() -> shownProgress(capture).matches(".*00:0[1-9].*")));
            assertTrue("the times are not labelled: " + shownProgress(capture), shownProgress(capture).contains(capture.getString(StringResourceIds.camera_astro_239))
                    && shownProgress(capture).contains(capture.getString(StringResourceIds.camera_timelapse_4)));
            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no timelapse film on the device", CaptureRun.waitFor(() -> run.state.album.list(DeviceAlbum.VIDEO).size() == before + 1));
        }
    }

    /** The timelapse's settings popup lists its interval; the interval dragged on its ruler is the device's. */
    @Test
    public void timelapseIntervalSetInItsSettingsIsTheDevices() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            pickTechnique(capture, ShootingTech.TIMELAPSE);

            capture.findViewById(R.id.tvParam).performClick();
            CaptureRun.waitFor(() -> false, 4);
            RecyclerView rows = CaptureRun.latestPopupContent().findViewById(R.id.rv_feature);
            CaptureRun.layOut(rows);
            java.util.List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getItems();
            int row = -1;
            for (int i = 0; i < items.size(); i++) {
                if (((CamFeatureContainer) items.get(i)).getParam().getParamType() == ParamType.TIMELAPSE_INTERVAL_TIME) row = i;
            }
            assertTrue("no interval row in " + items, row >= 0);
            View rowView = rows.findViewHolderForAdapterPosition(row).itemView;
            RulerView ruler = rowView.findViewById(R.id.itemFeatureSlider);
            int from = ruler.getCurrentScaleIndex();
            CaptureRun.dragRuler(ruler, rowView, 2);

            GeneralIntParam interval = (GeneralIntParam) ((CamFeatureContainer) items.get(row)).getParam();
            assertEquals(from + 2, ruler.getCurrentScaleIndex());
            assertTrue("the device's interval is not set", CaptureRun.waitFor(() -> {
                synchronized (run.state) {
                    int[] set = run.state.intParams.get(interval.getParamId());
                    return set != null && set[1] == interval.getCurrentValue() && set[1] != 1;
                }
            }));
        }
    }

    /**
     * The crop selector shows the tele camera's zoom levels; the one a finger taps on a
     * landscape phone, its last level "4" (beside the voice assistant's ball), is the device's crop ratio.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void cropLevelTappedIsTheDevicesCropRatio() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            Finger.gotIt(capture);
            ZoomSelectorView zoom = capture.findViewById(R.id.zoom_selector);
            assertTrue("no crop selector", CaptureRun.waitFor(zoom::isShown));

            CaptureRun.waitFor(() -> zoom.getItemView(3) != null);
            Finger.tap(zoom.getItemView(3));

            assertTrue("the device's crop ratio is not set", CaptureRun.waitFor(() -> { synchronized (run.state) { return run.state.cropRatio == 3; } }));
        }
    }

    /**
     * In panorama mode the columns dragged on the technique's settings ruler are the device's
     * (its rows stay), and the shoot button starts the device's grid panorama.
     */
    @Test
    public void shootButtonInPanoramaModeStartsThePanorama() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.PANORAMA)) {
            CaptureActivity capture = run.openCapture();
            capture.findViewById(R.id.tvParam).performClick();
            CaptureRun.waitFor(() -> false, 4);
            RecyclerView rows = CaptureRun.latestPopupContent().findViewById(R.id.rv_feature);
            java.util.List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getItems();
            long rowsId = -1, columnsId = -1;
            int columnsRow = -1, columnsBefore = 0;
            for (int i = 0; i < items.size(); i++) {
                GeneralIntParam param = (GeneralIntParam) ((CamFeatureContainer) items.get(i)).getParam();
                if (param.getParamType() == ParamType.PANO_ROW) rowsId = param.getParamId();
                if (param.getParamType() == ParamType.PANO_COL) {
                    columnsId = param.getParamId();
                    columnsRow = i;
                    columnsBefore = (int) param.getCurrentValue();
                }
            }
            assertTrue("no rows and columns in " + items, rowsId != -1 && columnsRow != -1);
            View row = rows.findViewHolderForAdapterPosition(columnsRow).itemView;
            CaptureRun.dragRuler(row.findViewById(R.id.itemFeatureSlider), row, 2);
            long columns = columnsId;
            int expected = columnsBefore + 2;
            assertTrue("the device's columns are not set", CaptureRun.waitFor(() -> {
                synchronized (run.state) {
                    int[] set = run.state.intParams.get(columns);
                    return set != null && set[1] == expected;
                }
            }));
            synchronized (run.state) { assertFalse("the rows changed", run.state.intParams.containsKey(rowsId)); }

            CaptureRun.tap(capture.findViewById(R.id.item_main_capture_button_view));

            assertTrue("no panorama on the device", CaptureRun.waitFor(() -> run.state.tasks.get("panorama", DeviceTasks.TELE) != null));
            // How to stop it shows, clear of the framing card.
            View hint = capture.findViewById(R.id.item_long_press_stop);
            assertTrue("no long-press hint", CaptureRun.waitFor(hint::isShown));
            android.graphics.Rect hintRect = new android.graphics.Rect(), framingRect = new android.graphics.Rect();
            hint.getGlobalVisibleRect(hintRect);
            assertFalse("the hint lies over the framing card", capture.findViewById(R.id.flGoComposition).getGlobalVisibleRect(framingRect)
                    && android.graphics.Rect.intersects(hintRect, framingRect));
            // it runs to its end before the run closes: the app keeps a shoot under way from one run to the next
            assertTrue("the panorama does not end", CaptureRun.waitFor(() -> run.state.tasks.get("panorama", DeviceTasks.TELE) == null
                    && CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() != CaptureState.PanoramaTaking));
        }
    }

    /**
     * The panorama from the framing card: the framing overlay opens over the live view on the device's
     * framing and shows its thumbnail of the framed sky; the overlay's Start shooting starts the
     * device's grid panorama, whose progress the screen follows.
     */
    @Test
    public void framingCardOpensTheDevicesFramingAndStartsItsPanorama() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.PANORAMA)) {
            CaptureActivity capture = run.openCapture();
            View framing = capture.findViewById(R.id.flGoComposition);
            assertTrue("no framing card", CaptureRun.waitFor(framing::isShown));

            framing.performClick();
            assertTrue("the device is not framing", CaptureRun.waitFor(() -> run.state.tasks.get("framing", DeviceTasks.TELE) != null));
            View overlay = capture.getBinding().panoCompositionLayout;
            assertTrue("no framing overlay", overlay.isShown());
            PanoCompositionView sky = overlay.findViewById(R.id.compositionView);
            assertTrue("no framed sky on the overlay", CaptureRun.waitFor(() ->
                    sky.getPreviewInfo() != null && !sky.getPreviewInfo().getBitmapRect().isEmpty()));

            CaptureRun.tap(overlay.findViewById(R.id.flStartShoot));

            assertTrue("the device shoots no panorama", CaptureRun.waitFor(() -> run.state.tasks.get("panorama", DeviceTasks.TELE) != null));
            assertTrue("the screen does not follow the panorama", CaptureRun.waitFor(() ->
                    CameraStateManager.INSTANCE.getCaptureStateLiveData().getValue() == CaptureState.PanoramaTaking));
            assertFalse("the framing overlay stays", overlay.isShown());
        }
    }
}
