package com.belrorel.dwarflab.ui.activity.capture;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.manager.CameraStateManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;

/** A voice lens switch reaches the capture screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void voiceLensSwitchReachesCapturePage() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            CameraStateManager.INSTANCE.setCameraType(com.belrorel.dwarflab.data.bean.camera.CameraType.Wide);
            unnamed.VoiceNavigationHighlighter.INSTANCE.sendHighlightEvent(com.belrorel.dwarflab.R.id.zoom_lens_panel, true, "lens", "shooting_switch_lens");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
            org.junit.Assert.assertNull(CameraStateManager.INSTANCE.getCameraType());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
