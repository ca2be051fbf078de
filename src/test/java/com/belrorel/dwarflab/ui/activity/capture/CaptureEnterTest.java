package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrorel.dwarflab.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.BundleKeys;

/** Job 29: Home's capture button opens the capture screen for a result; its album button brings Home to the album tab. */
@RunWith(RobolectricTestRunner.class)
public class CaptureEnterTest {

    @Test
    public void captureOpensFromHomeAndItsAlbumButtonSwitchesHomesTab() throws Exception {
        try (CaptureRun run = CaptureRun.start()) {
            CaptureActivity capture = run.openCapture();
            assertTrue(run.captureIntent.getBooleanExtra(BundleKeys.extraFromHome, false));

            capture.findViewById(R.id.iv_open_album).performClick();

            assertEquals(BundleKeys.resultCodeSwitchTab, org.robolectric.Shadows.shadowOf(capture).getResultCode());
            run.returnResultToHome();
            BottomNavigationView nav = run.main.get().getBinding().navView;
            assertEquals(nav.getMenu().getItem(1).getItemId(), nav.getSelectedItemId());
        }
    }
}
