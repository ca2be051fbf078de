/*
 * Checks that Home's capture button opens the capture screen for a result, marked as coming from
 * Home. The device bar must follow the device's temperature, first at 12 and then at -3 degrees.
 * The album button returns a switch-tab result that, handed back to Home, selects the album tab.
 */
package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.dwarflab.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BundleKeys;

/**
 * Home's capture button opens the capture screen for a result, whose device bar shows the device's
 * temperature as it changes; its album button brings Home to the album tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureEnterTest {

    @Test
    public void captureOpensFromHomeAndItsAlbumButtonSwitchesHomesTab() throws Exception {
        DeviceState state = CaptureRun.device();
        state.temperature = 12;
        try (CaptureRun run = CaptureRun.start(state)) {
            CaptureActivity capture = run.openCapture();
            // The capture intent carries the flag that marks Home as its opener.
            assertTrue(run.captureIntent.getBooleanExtra(BundleKeys.extraFromHome, false));
            View bar = capture.getBinding().deviceIndicatorBar;
            assertTrue("no 12℃ on the device bar",
                    CaptureRun.waitFor(() -> CaptureRun.shownText(bar).contains("12℃")));
            // Changing the device's temperature while the screen is open must reach the bar
            // without reopening it.
            run.device.updateTemperature(-3);
            assertTrue("no -3℃ on the device bar",
                    CaptureRun.waitFor(() -> CaptureRun.shownText(bar).contains("-3℃")));

            capture.findViewById(R.id.iv_open_album).performClick();

            // The album button sets the switch-tab result code before Home receives it.
            assertEquals(BundleKeys.resultCodeSwitchTab, org.robolectric.Shadows.shadowOf(capture).getResultCode());
            run.returnResultToHome();
            BottomNavigationView nav = run.main.get().getBinding().navView;
            // The album tab is the bottom bar's second menu item, index 1.
            assertEquals(nav.getMenu().getItem(1).getItemId(), nav.getSelectedItemId());
        }
    }
}
