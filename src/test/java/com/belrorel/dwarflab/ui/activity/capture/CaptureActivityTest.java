package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertEquals;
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

/** The capture screen opens as HomeFragment starts it, and takes the stream type the device reports. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void opensFromHomeAndTakesStreamType() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(BundleKeys.extraFromHome, true);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        try {
            // The device reports frame streaming (2) for the tele camera; the screen takes it after the debounce.
            CameraStateManager.INSTANCE.getTeleStreamTypeData().setValue(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(2, controller.get().getTeleStreamType());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
