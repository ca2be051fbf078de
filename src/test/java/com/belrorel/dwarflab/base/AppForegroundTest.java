/*
 * Starts MainActivity with the agreement set and services up, sends it to the background and back,
 * and checks after each step that DeviceLifecycleManager follows.
 */
package com.belrorel.dwarflab.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceLifecycleManager;
import unnamed.DeviceSettings;

/** The app going to the background and back (ActivityTracker's events) reaches the app's view model and the device lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AppForegroundTest {

    @Test
    public void backgroundAndForegroundReachTheDeviceLifecycle() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            controller.pause().stop();
            // Drains the main looper so the background event has reached the device lifecycle
            // before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(DeviceLifecycleManager.INSTANCE.isInForeground());
            // Back to the foreground through start and resume.
            controller.start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(DeviceLifecycleManager.INSTANCE.isInForeground());
        } finally {
            // In finally, so the activity is destroyed even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }
}
