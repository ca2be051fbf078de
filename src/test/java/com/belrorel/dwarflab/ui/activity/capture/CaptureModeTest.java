package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.data.bean.capture.ExposureMode;
import com.belrorel.dwarflab.data.bean.capture.ExposureParam;
import com.belrorel.dwarflab.data.bean.capture.GeneralIntParam;
import com.belrorel.dwarflab.data.bean.capture.ParamType;
import com.belrorel.dwarflab.ui.adapter.CamParamAdapter;
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterRulerSliderVH;
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import com.belrorel.dwarflab.ui.fragment.dialog.ShootingModeSelectDialog;
import com.belrorel.starmap.PlanetType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Capture's shooting mode, camera parameters and GOTO and tracking: the scene icon
 * opens the shooting-mode picker; the mode picked is the device's; a switch of the parameter dialog
 * sets the device's parameter, and a picture setting's slider the device's setting; a planet picked is
 * gone to (with the phone's place) and tracked, and the progress's stop control stops the tracking;
 * without a place the screen sends Home to its location page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureModeTest {

    /**
     * The scene icon sits off-screen at the end of the technique bar on a narrow portrait phone
     * (360x780 dp), so the bar must be swiped before the icon can be tapped.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-xxhdpi")
    public void modePickedOnTheSceneIconIsSetOnTheDevice() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            Finger.gotIt(capture);

            // On a portrait phone the technique bar is wider than the screen: a finger swipes it along to the scene icon.
            View bar = capture.findViewById(R.id.technique_bar);
            // The events go to the root view, so the start point is in window coordinates: 90%
            // along the bar and at its vertical middle.
            int[] at = new int[2];
            bar.getLocationInWindow(at);
            float x = at[0] + bar.getWidth() * 0.9f;
            float y = at[1] + bar.getHeight() / 2f;
            // Every event of one gesture carries the same down time; only the event time moves on.
            long down = SystemClock.uptimeMillis();
            touch(bar.getRootView(), down, down, MotionEvent.ACTION_DOWN, x, y);
            // Eight moves of 10% of the bar's width each, 50 ms apart. With a 1000 px bar starting
            // at x 900, the finger passes 800, 700 … and ends at 100 at 400 ms.
            for (int step = 1; step <= 8; step++) {
                touch(bar.getRootView(), down, down + 50 * step, MotionEvent.ACTION_MOVE, x - bar.getWidth() * 0.1f * step, y);
            }
            // A last move to the same end point at 700 ms holds the finger still for 300 ms before
            // the lift at 750 ms.
            touch(bar.getRootView(), down, down + 700, MotionEvent.ACTION_MOVE, x - bar.getWidth() * 0.8f, y);
            touch(bar.getRootView(), down, down + 750, MotionEvent.ACTION_UP, x - bar.getWidth() * 0.8f, y);
            // The condition never holds, so this only runs four rounds of 50 ms looper idling and
            // 50 ms sleeps, letting the bar's scroll settle before the tap.
            CaptureRun.waitFor(() -> false, 4);
            Finger.tap(capture.findViewById(R.id.ivScene));
            // The picker opens asynchronously, so the test waits for a ShootingModeSelectDialog
            // under the MODE_DIALOG tag before reading its list.
            assertTrue("no mode picker", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
            ShootingModeSelectDialog picker = (ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG);
            RecyclerView modes = picker.binding.rvMode;
            assertTrue("no modes listed", CaptureRun.waitFor(() -> modes.getAdapter().getItemCount() > 0));
            // tapRow lays the list out, clicks the first row whose mode type is PANORAMA, and
            // throws an AssertionError if no row matches.
            CaptureRun.tapRow(modes, item -> ((ShootingMode) item).getShootingType() == ShootingModeType.PANORAMA);

            assertTrue("the device is not in panorama mode", CaptureRun.waitFor(() -> run.state.shootingMode == ShootingModeType.PANORAMA.getModeId()));
        }
    }

    /** The shooting mode on a landscape phone: the picker's last mode, Panorama, is reached by a finger's scroll of the list and tapped. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void lastModeScrolledToInLandscapeIsSetOnTheDevice() throws Exception {
        // In landscape (780x360 dp) Panorama is the last mode and lies below the visible part of
        // the list, so the list is scrolled by a finger rather than by tapRow.
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            Finger.gotIt(capture);
            Finger.tap(capture.findViewById(R.id.ivScene));
            assertTrue("no mode picker", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
            RecyclerView modes = ((ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG)).binding.rvMode;
            assertTrue("no modes listed", CaptureRun.waitFor(() -> modes.getAdapter().getItemCount() > 0));
            // Four idle rounds let the dialog finish laying out before its position is read.
            CaptureRun.waitFor(() -> false, 4);
            int[] at = new int[2];
            modes.getLocationInWindow(at);
            float x = at[0] + modes.getWidth() / 2f;
            // The touch starts at 90% of the part of the list that lies inside the window. With
            // the list's top at 100, its height 2000 and the window 990 tall, min(2000, 890) × 0.9
            // gives y = 901, inside the window rather than below it.
            float y = at[1] + Math.min(modes.getHeight(), modes.getRootView().getHeight() - at[1]) * 0.9f;
            long down = SystemClock.uptimeMillis();
            touch(modes.getRootView(), down, down, MotionEvent.ACTION_DOWN, x, y);
            // Each step moves up by 10% of the start y, not of the list's height. After eight
            // steps the finger is at 0.2·y, which drags the rows upward.
            for (int step = 1; step <= 8; step++) touch(modes.getRootView(), down, down + 50 * step, MotionEvent.ACTION_MOVE, x, y - y * 0.1f * step);
            // The lift comes 50 ms after the last move, at the same 0.2·y point.
            touch(modes.getRootView(), down, down + 450, MotionEvent.ACTION_UP, x, y - y * 0.8f);
            // Ten idle rounds let the scroll run out before the rows are looked up.
            CaptureRun.waitFor(() -> false, 10);
            java.util.List<?> items = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) modes.getAdapter()).getItems();
            View panorama = null;
            for (int i = 0; i < items.size(); i++) {
                // The loop keeps the last Panorama row. Its holder comes from the adapter
                // position, so the row must be bound after the scroll.
                if (((ShootingMode) items.get(i)).getShootingType() == ShootingModeType.PANORAMA) panorama = modes.findViewHolderForAdapterPosition(i).itemView;
            }
            android.graphics.Rect shown = new android.graphics.Rect();
            // getGlobalVisibleRect is false for a row hidden entirely. An equal visible and full
            // height means no part of the row is clipped by the list or the window.
            assertTrue("Panorama is cut off", panorama.getGlobalVisibleRect(shown) && shown.height() == panorama.getHeight());
            Finger.tap(panorama);

            assertTrue("the device is not in panorama mode", CaptureRun.waitFor(() -> run.state.shootingMode == ShootingModeType.PANORAMA.getModeId()));
        }
    }

    /** The parameter button lists the deep-sky mode's parameters, and its auto-set switch turns the device's automatic parameters on. */
    @Test
    public void parameterSwitchSetsTheDevicesAutoParameters() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.DSO.getModeId();
        // The key is the camera id and the technique value joined by "/", e.g. tele camera with
        // stacking. The test sets it false so the switch must start unchecked.
        String key = CameraType.Tele.getCamId() + "/" + ShootingTech.STACKING.getValue();
        state.autoParams.put(key, false);
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.btn_parameter_view_capture_right_panel).performClick();
            assertTrue("no parameter dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG) instanceof CamParameterSetDialog));
            RecyclerView params = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG)
                    .requireView().findViewById(R.id.rv_cam_parameter);
            assertTrue("no parameters listed", CaptureRun.waitFor(() -> params.getAdapter() != null && params.getAdapter().getItemCount() > 0));
            // A layout pass gives the list view holders, so that findViewHolderForAdapterPosition
            // can find the auto-set row.
            CaptureRun.layOut(params);
            java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) params.getAdapter()).getItems();
            int autoSet = -1;
            for (int i = 0; i < rows.size(); i++) {
                // The last row whose parameter is an AutoSetParam is kept; -1 means none was
                // found.
                if (((CamParamContainer) rows.get(i)).getParam() instanceof com.belrorel.dwarflab.data.bean.capture.AutoSetParam) autoSet = i;
            }
            assertTrue("no auto-set row in " + rows, autoSet >= 0);
            com.belrorel.dwarflab.ui.widget.button.SwitchButton autoSwitch =
                    params.findViewHolderForAdapterPosition(autoSet).itemView.findViewById(R.id.sw_auto_set);
            assertFalse("the device's manual setting is not shown", autoSwitch.isChecked());
            autoSwitch.performClick();

            assertTrue("the device's parameters are not automatic", CaptureRun.waitFor(() -> {
                synchronized (run.state) { return Boolean.TRUE.equals(run.state.autoParams.get(key)); }
            }));
        }
    }

    /** With the device's exposure set to manual 1/2 s, the parameter dialog lists its rows, the exposure at that value. */
    @Test
    public void parameterDialogListsTheDevicesManualExposure() throws Exception {
        DeviceState state = CaptureRun.device();
        // The cast to long comes before the shift: an int shifted by 56 would shift by only 24.
        // The current mode's id fills the top byte and 1 the low bits. The entry {1, 6} is
        // expected back in the dialog as manual mode with value 6.
        state.intParams.put(((long) state.shootingMode << 56) | 1, new int[]{1, 6});
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();
            capture.findViewById(R.id.btn_parameter_view_capture_right_panel).performClick();
            assertTrue("no parameter dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG) instanceof CamParameterSetDialog));
            RecyclerView list = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG)
                    .requireView().findViewById(R.id.rv_cam_parameter);

            assertTrue("no parameters listed", CaptureRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            ExposureParam exposure = null;
            // The exposure row is found by parameter class rather than position; the last match
            // wins.
            for (CamParamContainer row : ((CamParamAdapter) list.getAdapter()).getItems()) {
                if (row.getParam() instanceof ExposureParam) exposure = (ExposureParam) row.getParam();
            }
            assertTrue("no exposure row", exposure != null);
            assertEquals(ExposureMode.MANUAL, exposure.getCurrentMode());
            // The dialog's current value is the second element of the entry set on the device.
            assertEquals(6, exposure.getCurrentValue());
        }
    }

    /**
     * Camera parameters on a landscape phone: the exposure row opened shows its title and ruler in the list; the ruler, dragged
     * three ticks and let go, sets the device's exposure to the third tick on.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void exposureRulerDraggedThreeTicksSetsTheDevicesExposure() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.DSO.getModeId();
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();
            capture.findViewById(R.id.btn_parameter_view_capture_right_panel).performClick();
            assertTrue("no parameter dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG) instanceof CamParameterSetDialog));
            RecyclerView list = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG)
                    .requireView().findViewById(R.id.rv_cam_parameter);
            assertTrue("no parameters listed", CaptureRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
            CamParamAdapter adapter = (CamParamAdapter) list.getAdapter();
            int row = -1;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItems().get(i).getParam() instanceof ExposureParam) row = i;
            }
            // The row must exist and be enabled, or tapping its title would not open the ruler.
            // The message lists the rows for diagnosis.
            assertTrue("rows " + adapter.getItems(), row >= 0 && adapter.getItems().get(row).isEnable());
            // Four idle rounds let the dialog settle before the title is tapped.
            CaptureRun.waitFor(() -> false, 4);
            Finger.tap(((ItemParameterRulerSliderVH) list.findViewHolderForAdapterPosition(row)).getBinding().itemTopTitle);
            // Ten idle rounds let the row open. Its view holder is then fetched again for the
            // ruler it now shows.
            CaptureRun.waitFor(() -> false, 10);
            ItemParameterRulerSliderVH holder = (ItemParameterRulerSliderVH) list.findViewHolderForAdapterPosition(row);
            RulerView ruler = holder.getBinding().itemAutoGearLayout.findViewById(R.id.rulerView_layout_auto_gear_settings);
            assertTrue("ruler " + ruler.getWidth() + "x" + ruler.getHeight(), ruler.isShown() && ruler.getWidth() > 0);
            android.graphics.Rect shown = new android.graphics.Rect();
            // The opened row must be shown at full height; otherwise the drag could land outside
            // it in landscape.
            assertTrue("the opened row does not fit the list", holder.itemView.getGlobalVisibleRect(shown) && shown.height() == holder.itemView.getHeight());
            // The ruler's starting tick; the drag is judged relative to it.
            int from = ruler.getCurrentScaleIndex();

            // The events go straight to the ruler, so the coordinates are its own, starting at its
            // middle.
            float x = ruler.getWidth() / 2f;
            float y = ruler.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            touch(ruler, down, down, MotionEvent.ACTION_DOWN, x, y);
            // The first move goes one pixel past the touch slop so that the ruler takes the
            // gesture as a drag. The tick steps below count from this point.
            x -= ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop() + 1;
            touch(ruler, down, down + 50, MotionEvent.ACTION_MOVE, x, y);
            // Six moves of half a tick gap each cover three gaps. With a 20 px gap the finger
            // moves 10, 20 … 60 px left of the post-slop point.
            for (int step = 1; step <= 6; step++) {
                touch(ruler, down, down + 50 + 50 * step, MotionEvent.ACTION_MOVE, x - step * ruler.getScaleGap() / 2f, y);
            }
            // The lift comes at 1400 ms, long after the last move at 350 ms, at exactly three gaps
            // from the post-slop point.
            touch(ruler, down, down + 1400, MotionEvent.ACTION_UP, x - 3 * ruler.getScaleGap(), y);
            // Twenty rounds of 20 ms idling each draw the row onto an off-screen bitmap; the ruler
            // settles on a tick as the row that holds it draws.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                holder.itemView.draw(new Canvas(Bitmap.createBitmap(holder.itemView.getWidth(), holder.itemView.getHeight(), Bitmap.Config.ARGB_8888)));
            }

            ExposureParam exposure = (ExposureParam) adapter.getItems().get(row).getParam();
            // Dragging left moves the ruler three ticks on, and the exposure's value becomes the
            // value at that index in its list.
            assertEquals(from + 3, ruler.getCurrentScaleIndex());
            assertEquals(ExposureMode.MANUAL, exposure.getCurrentMode());
            assertEquals(exposure.getValues().get(from + 3).getValue(), exposure.getCurrentValue());
            assertTrue("the device's exposure is not set", CaptureRun.waitFor(() -> {
                synchronized (run.state) {
                    int[] set = run.state.intParams.get(exposure.getParamId());
                    return set != null && set[1] == exposure.getCurrentValue();
                }
            }));
        }
    }

    /** A fresh device's brightness row opens to its slider, and the slider's plus sets the device's brightness one up. */
    @Test
    public void brightnessSliderPlusSetsTheDevicesBrightness() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            Finger.gotIt(capture);
            capture.findViewById(R.id.btn_parameter_view_capture_right_panel).performClick();
            assertTrue("no parameter dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG) instanceof CamParameterSetDialog));
            RecyclerView list = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG)
                    .requireView().findViewById(R.id.rv_cam_parameter);
            // One-element arrays let the lambda store the adapter and the row, because locals it
            // captures must be effectively final.
            CamParamAdapter[] adapter = new CamParamAdapter[1];
            int[] row = {-1};
            // The adapter is read again on each round because it may still be null when the wait
            // begins. The last brightness row found is kept.
            assertTrue("no brightness row", CaptureRun.waitFor(() -> {
                adapter[0] = (CamParamAdapter) list.getAdapter();
                for (int i = 0; adapter[0] != null && i < adapter[0].getItemCount(); i++) {
                    if (adapter[0].getItems().get(i).getParam().getParamType() == ParamType.BRIGHTNESS) row[0] = i;
                }
                return row[0] >= 0;
            }));
            // The list is laid out before the tap, so that the row's holder exists.
            CaptureRun.layOut(list);
            Finger.tap(list.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.item_top_title));
            // The list is laid out again after the title opens the row, so that the slider's plus
            // button exists.
            CaptureRun.layOut(list);
            GeneralIntParam brightness = (GeneralIntParam) adapter[0].getItems().get(row[0]).getParam();
            // The value before the tap; the device must end one above it.
            int from = brightness.getCurrentValue();
            Finger.tap(list.findViewHolderForAdapterPosition(row[0]).itemView.findViewById(R.id.iv_add_layout_feature_range_color_slider));

            assertTrue("the device's brightness is not one up from " + from, CaptureRun.waitFor(() -> {
                synchronized (run.state) {
                    int[] set = run.state.intParams.get(brightness.getParamId());
                    return set != null && set[1] == from + 1;
                }
            }));
            // With the slider open the camera tabs still lie inside the dialog's window.
            View tabs = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG).requireView().findViewById(R.id.tl_cam_type_layout);
            // Four idle rounds let the dialog's layout settle with the slider open.
            CaptureRun.waitFor(() -> false, 4);
            int[] at = new int[2];
            tabs.getLocationInWindow(at);
            // The tabs' bottom, in window coordinates, must not pass the dialog's root view.
            assertTrue("the camera tabs run past the dialog", tabs.isShown() && at[1] + tabs.getHeight() <= tabs.getRootView().getHeight());
        }
    }

    /**
     * Sends one touch event to the view in its own coordinates, with the caller's down and event
     * times, and recycles the event back to the pool after dispatch.
     */
    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Opens the mode picker with a click on the scene icon and returns it once its list has rows.
     */
    private static ShootingModeSelectDialog openPicker(CaptureActivity capture) throws Exception {
        capture.findViewById(R.id.ivScene).performClick();
        assertTrue("no mode picker", CaptureRun.waitFor(() ->
                capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
        ShootingModeSelectDialog picker = (ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG);
        assertTrue("no modes listed", CaptureRun.waitFor(() -> picker.binding.rvMode.getAdapter().getItemCount() > 0));
        return picker;
    }

    /**
     * Taps the first solar-system mode row, waits for the secondary list to fill, then taps the
     * row whose item is the given planet, compared by identity.
     */
    private static void pickPlanet(ShootingModeSelectDialog picker, PlanetType planet) throws Exception {
        CaptureRun.tapRow(picker.binding.rvMode, item -> ((ShootingMode) item).getShootingType().isSolarSystem());
        RecyclerView planets = picker.binding.rvSecondaryMode;
        assertTrue("no planets listed", CaptureRun.waitFor(() -> planets.getAdapter() != null && planets.getAdapter().getItemCount() > 0));
        CaptureRun.tapRow(planets, item -> item == planet);
    }

    /**
     * A planet picked with the phone's location is sent as a GOTO and tracked, and the progress's
     * stop control ends the tracking.
     */
    @Test
    public void planetPickedIsGoneToAndTracked() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            pickPlanet(openPicker(capture), PlanetType.Jupiter);

            assertTrue("no GOTO on the device", CaptureRun.waitFor(() -> "Jupiter".equals(run.state.gotoTarget)));
            // The place sent with the GOTO is the phone's fix from CaptureRun, 48.85° N.
            assertEquals(CaptureRun.PHONE_LATITUDE, run.state.latitude, 1e-6);
            assertTrue("the device does not track it", CaptureRun.waitFor(() -> run.state.astroTracking));
            View stop = capture.findViewById(R.id.item_stop_layout_stop_progress);
            assertTrue("no control stops the tracking", CaptureRun.waitFor(stop::isShown));
            // CaptureRun.tap sends a down and then an up at the view's centre; the up's event time
            // is 50 ms after the down because ACTION_UP is 1.
            CaptureRun.tap(stop);
            assertTrue("the device goes on tracking", CaptureRun.waitFor(() -> !run.state.astroTracking));
        }
    }

    /**
     * Without a phone fix, picking a planet finishes capture with RESULT_OK, and Home, given that
     * result, navigates to its location page.
     */
    @Test
    public void planetWithoutAPlaceSendsHomeToItsLocationPage() throws Exception {
        try (CaptureRun run = CaptureRun.startWithoutPhoneLocation()) {
            CaptureActivity capture = run.openCapture();

            pickPlanet(openPicker(capture), PlanetType.Jupiter);

            assertTrue("capture stays", CaptureRun.waitFor(capture::isFinishing));
            // The result is read from the Robolectric shadow, because nothing delivers it to Home
            // until returnResultToHome.
            assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(capture).getResultCode());
            run.returnResultToHome();
            androidx.navigation.NavController nav = ((androidx.navigation.fragment.NavHostFragment) run.main.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            assertTrue(CaptureRun.waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_location));
            // The device's GOTO target stays empty.
            assertEquals("", run.state.gotoTarget);
        }
    }
}
