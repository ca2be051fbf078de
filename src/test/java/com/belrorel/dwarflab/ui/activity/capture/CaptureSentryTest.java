package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Capture's sentry: in auto-tracking mode, from Home's capture button, with the device stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class CaptureSentryTest {

    /** A sentry target picked from the status bar starts the device's sentry watch for it (on a portrait phone, narrower than its row of targets). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-xxhdpi")
    public void sentryTypePickedStartsTheDevicesWatch() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.AUTO_TRACKING)) {
            CaptureActivity capture = run.openCapture();
            // The voice assistant's ball lies over neither the joystick nor the technique bar.
            CaptureRun.waitFor(() -> false, 4);
            Rect ball = rectOf(VoiceAssistantView.ViewHelper.findVoiceView(capture));
            assertFalse("the voice ball lies over the joystick", Rect.intersects(ball, rectOf(capture.findViewById(R.id.dpad_joystick_view))));
            assertFalse("the voice ball lies over the technique bar", Rect.intersects(ball, rectOf(capture.findViewById(R.id.technique_bar))));

            capture.findViewById(R.id.item_sentry_object_select).performClick();
            CaptureRun.waitFor(() -> false, 4);
            RecyclerView types = CaptureRun.latestPopupContent().findViewById(R.id.rv_object_type);
            CaptureRun.tapRow(types, item -> item == SentryObjectType.PERSON);

            assertTrue("no sentry watch on the device", CaptureRun.waitFor(() -> {
                DeviceTasks.Run sentry = run.state.tasks.get("sentry", DeviceTasks.TELE);
                return sentry != null && sentry.target.contains("PERSON");
            }));
        }
    }

    private static Rect rectOf(View view) {
        assertTrue(view + " is not shown", view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
