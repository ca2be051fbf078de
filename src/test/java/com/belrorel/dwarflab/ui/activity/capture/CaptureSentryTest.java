package com.belrorel.dwarflab.ui.activity.capture;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceTasks;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.data.bean.capture.SentryObjectType;
import com.belrorel.dwarflab.data.bean.capture.ShootingModeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Capture job 38, sentry: in auto-tracking mode, from Home's capture button, with the device stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class CaptureSentryTest {

    /** Job 38: a sentry target picked from the status bar starts the device's sentry watch for it (on a portrait phone, narrower than its row of targets). */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-xxhdpi")
    public void sentryTypePickedStartsTheDevicesWatch() throws Exception {
        try (CaptureRun run = CaptureAstroTest.startIn(ShootingModeType.AUTO_TRACKING)) {
            CaptureActivity capture = run.openCapture();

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
}
