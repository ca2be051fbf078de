/*
 * Checks the firmware download screen end to end. A 200,000-byte random body is released on the
 * CloudStandIn firmware host, and the activity is started with the bundle its caller builds. The
 * test polls until the activity finishes, then compares the downloaded file with the body. The
 * cloud is started and stopped inside the test, and the finally block stops it even when the
 * download times out.
 */
package com.belrorel.dwarflab.ui.activity.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import com.belrorel.cloudstandin.CloudStandIn;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The firmware download screen fetches its link (a package released on the cloud's firmware host) through Aria into the app's Downloads folder, then closes. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFirmwareActTest {

    @Test
    public void downloadWritesReleasedPackage() throws Exception {
        byte[] body = new byte[200_000];
        // A fixed seed of 7 gives the same body on every run, so a mismatch is reproducible.
        new Random(7).nextBytes(body);
        CloudStandIn cloud = CloudStandIn.start();
        // Released under 1 and 1.0.1, the same two values the link's file name repeats.
        cloud.state().releaseFirmware(1, "1.0.1", body, "fixes");
        try {
            String link = "https://" + CloudStandIn.FIRMWARE_HOST + "/download/firmware_1_1.0.1.bin";
            // What ActivityIntentManager.startDownloadFirmwareAct(link, false) puts in the intent.
            Bundle bundle = new Bundle();
            bundle.putString("downloadLink", link);
            bundle.putBoolean("isForce", false);
            // The bundle goes under the single extra key data, not as separate extras.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadFirmwareAct.class).putExtra("data", bundle);
            ActivityController<DownloadFirmwareAct> controller = Robolectric.buildActivity(DownloadFirmwareAct.class, intent).setup();
            // The expected file name is the link's last path segment, inside the app-specific
            // external Downloads directory.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "firmware_1_1.0.1.bin");
            long end = System.currentTimeMillis() + 20_000;
            // Polls in 20 ms steps for up to 20 seconds; each step idles the main looper so
            // callbacks posted to it can run and finish the activity.
            while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("screen closes on the completed download", controller.get().isFinishing());
            assertTrue("file written at " + file, file.isFile());
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        } finally {
            cloud.stop();
        }
    }
}
