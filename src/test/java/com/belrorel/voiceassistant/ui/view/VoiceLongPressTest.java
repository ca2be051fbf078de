package com.belrorel.voiceassistant.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import androidx.fragment.app.DialogFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.LaterStartApp;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.VoiceInteractionManager;

/**
 * The floating ball's long press: a signed-in user who agrees to the voice terms gets the app's voice
 * settings from the cloud (its stand-in), and the ball turns into the listening bubble.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LaterStartApp.class)
public class VoiceLongPressTest {
    /**
     * Started before any test and stopped after the last one, so the long press can fetch settings
     * from it.
     */
    private static CloudStandIn cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void longPressStartsListening() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The phone is on a Wi-Fi with internet access.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The network state is built and attached before MainActivity exists, so the screen starts
        // up already seeing this network.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches the Wi-Fi, INTERNET and VALIDATED capabilities to whatever network
        // ConnectivityManager currently reports as active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            idleFor(100);
            VoiceAssistantView ball = VoiceAssistantView.ViewHelper.findVoiceView(main.get());
            long now = SystemClock.uptimeMillis();
            // The down and up events are 1000 ms apart in event time, matching the looper time
            // that passes between them.
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            idleFor(1000); // held past the long-press time
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
            idleFor(100);

            // The terms dialog is found by the fragment tag it is shown under.
            DialogFragment terms = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreement");
            assertNotNull("the voice terms did not show on first use", terms);
            terms.requireView().findViewById(R.id.btnAgree).performClick();
            // The settings come from the cloud and the recogniser starts off the main thread.
            for (long end = System.currentTimeMillis() + 60_000; VoiceInteractionManager.mode != VoiceInteractionManager.Mode.BUBBLE_B1 && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
                idleFor(50);
            }
            // After a timeout the loop ends without an error, and this assertion is what reports
            // the failure.
            assertEquals(VoiceInteractionManager.Mode.BUBBLE_B1, VoiceInteractionManager.mode);
        } finally {
            main.pause().stop().destroy();
        }
    }

    /**
     * Advances only the main looper's virtual clock.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
