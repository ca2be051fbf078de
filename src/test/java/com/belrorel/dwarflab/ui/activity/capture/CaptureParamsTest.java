package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.dwarflab.ui.adapter.viewholder.ItemParameterQuickVH;
import com.belrorel.dwarflab.ui.fragment.dialog.CamParameterSetDialog;
import com.belrorel.dwarflab.ui.widget.capture.QuickParamsList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Capture job 33, camera parameters: in deep-sky mode the parameter button's dialog offers the
 * device's quick settings, and the one picked is set on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureParamsTest {

    @Test
    public void quickSettingPickedInTheParameterDialogIsSetOnTheDevice() throws Exception {
        DeviceState state = CaptureRun.device();
        state.shootingMode = ShootingModeType.DSO.getModeId();
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();

            capture.findViewById(R.id.btn_parameter_view_capture_right_panel).performClick();
            assertTrue("no parameter dialog", CaptureRun.waitFor(() ->
                    capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG) instanceof CamParameterSetDialog));
            View dialogView = capture.getSupportFragmentManager().findFragmentByTag(CaptureActivity.PARAMETER_DIALOG).requireView();
            RecyclerView rows = dialogView.findViewById(R.id.rv_cam_parameter);
            CaptureRun.waitFor(() -> false, 40);
            CaptureRun.layOut(rows);
            System.out.println("DEBUG rows=" + rows.getAdapter().getItemCount() + " children=" + rows.getChildCount() + " items=" + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getItems()
                + " mode=" + com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle.INSTANCE.getModeList().getValue());
            View[] quickRow = new View[1];
            assertTrue("no quick-settings row", CaptureRun.waitFor(() -> {
                CaptureRun.layOut(rows);
                for (int i = 0; i < rows.getChildCount(); i++) {
                    if (rows.getChildViewHolder(rows.getChildAt(i)) instanceof ItemParameterQuickVH) quickRow[0] = rows.getChildAt(i);
                }
                return quickRow[0] != null;
            }));
            quickRow[0].performClick();

            QuickParamsList quick = dialogView.findViewById(R.id.quickParamsList);
            RecyclerView quickRows = quick.findViewById(R.id.recyclerView);
            assertTrue("no quick settings from the device", CaptureRun.waitFor(() -> quickRows.getAdapter().getItemCount() == run.state.tasks.quickSets.size()));
            CaptureRun.layOut(quickRows);
            View second = quickRows.getChildAt(1);
            assertNotNull(second);
            second.findViewById(R.id.cadView).performClick();

            assertTrue("the device's quick setting is not set", CaptureRun.waitFor(() ->
                    run.state.tasks.quickSets.get(1).getInfoId().equals(run.state.tasks.quickSetId)));
        }
    }
}
