package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.capture.CamParamContainer;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.data.bean.capture.ShootingTech;
import com.belrorel.dwarflab.data.http.response.ShootingMode;
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog;
import com.belrorel.dwarflab.ui.fragment.dialog.ShootingModeSelectDialog;
import com.belrorel.starmap.PlanetType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture jobs 32 (shooting mode), 33 (camera parameters) and 37 (GOTO and tracking): the scene icon
 * opens the shooting-mode picker; the mode picked is the device's; a switch of the parameter dialog
 * sets the device's parameter; a planet picked is gone to (with the phone's place) and tracked;
 * without a place the screen sends Home to its location page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureModeTest {

    @Test
    public void modePickedOnTheSceneIconIsSetOnTheDevice() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.ivScene).performClick();
            assertTrue("no mode picker", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
            ShootingModeSelectDialog picker = (ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG);
            RecyclerView modes = picker.binding.rvMode;
            assertTrue("no modes listed", CaptureRun.waitFor(() -> modes.getAdapter().getItemCount() > 0));
            CaptureRun.tapRow(modes, item -> ((ShootingMode) item).getShootingType() == ShootingModeType.PANORAMA);

            assertTrue("the device is not in panorama mode", CaptureRun.waitFor(() -> run.state.shootingMode == ShootingModeType.PANORAMA.getModeId()));
        }
    }

    /** Job 33: the parameter button lists the deep-sky mode's parameters, and its auto-set switch turns the device's automatic parameters on. */
    @Test
    public void parameterSwitchSetsTheDevicesAutoParameters() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.DSO.getModeId();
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
            CaptureRun.layOut(params);
            java.util.List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) params.getAdapter()).getItems();
            int autoSet = -1;
            for (int i = 0; i < rows.size(); i++) {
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

    private static ShootingModeSelectDialog openPicker(CaptureActivity capture) throws Exception {
        capture.findViewById(R.id.ivScene).performClick();
        assertTrue("no mode picker", CaptureRun.waitFor(() ->
                capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG) instanceof ShootingModeSelectDialog));
        ShootingModeSelectDialog picker = (ShootingModeSelectDialog) capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.MODE_DIALOG);
        assertTrue("no modes listed", CaptureRun.waitFor(() -> picker.binding.rvMode.getAdapter().getItemCount() > 0));
        return picker;
    }

    private static void pickPlanet(ShootingModeSelectDialog picker, PlanetType planet) throws Exception {
        CaptureRun.tapRow(picker.binding.rvMode, item -> ((ShootingMode) item).getShootingType().isSolarSystem());
        RecyclerView planets = picker.binding.rvSecondaryMode;
        assertTrue("no planets listed", CaptureRun.waitFor(() -> planets.getAdapter() != null && planets.getAdapter().getItemCount() > 0));
        CaptureRun.tapRow(planets, item -> item == planet);
    }

    @Test
    public void planetPickedIsGoneToAndTracked() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();

            pickPlanet(openPicker(capture), PlanetType.Jupiter);

            assertTrue("no GOTO on the device", CaptureRun.waitFor(() -> "Jupiter".equals(run.state.gotoTarget)));
            assertEquals(CaptureRun.PHONE_LATITUDE, run.state.latitude, 1e-6);
            assertTrue("the device does not track it", CaptureRun.waitFor(() -> run.state.astroTracking));
        }
    }

    @Test
    public void planetWithoutAPlaceSendsHomeToItsLocationPage() throws Exception {
        try (CaptureRun run = CaptureRun.startWithoutPhoneLocation()) {
            CaptureActivity capture = run.openCapture();

            pickPlanet(openPicker(capture), PlanetType.Jupiter);

            assertTrue("capture stays", CaptureRun.waitFor(capture::isFinishing));
            assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(capture).getResultCode());
            run.returnResultToHome();
            androidx.navigation.NavController nav = ((androidx.navigation.fragment.NavHostFragment) run.main.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            assertTrue(CaptureRun.waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_location));
            assertEquals("", run.state.gotoTarget);
        }
    }
}
