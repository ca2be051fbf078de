package com.belrorel.dwarflab.ui.activity.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.fragment.setting.LevelCalibrationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** The level calibration screen opens: its activity inflates the container that holds the fragment. */
@RunWith(RobolectricTestRunner.class)
public class LevelCalibrationActivityTest {

    @Test
    public void fragmentResumes() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<LevelCalibrationActivity> controller =
                Robolectric.buildActivity(LevelCalibrationActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.levelCalibrationContainer);
            assertTrue("fragment: " + fragment, fragment instanceof LevelCalibrationFragment);
            assertTrue(fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
