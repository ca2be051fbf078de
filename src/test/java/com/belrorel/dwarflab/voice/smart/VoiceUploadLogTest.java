package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.tapBall;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.fragment.settings.UploadLogFragment;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 100, voice navigation over the app's own screen: a signed-in user's spoken "open the upload log" steps from
 * Home through Settings and Support, each step on its own page, to the upload page. (Its own class: the chat's
 * last reply outlives a test in the same JVM.)
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceUploadLogTest {

    @Test
    public void spokenUploadLogReachesTheUploadPage() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true); // the chat opens over the app's own screen
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            AccountScreens.waitOnline();
            AccountScreens.register(main.get(), cloud, "log@mail.test", "Draco2024x");
            ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_device); // back Home
            tapBall(main.get());
            DialogFragment terms = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreementDialog");
            terms.requireView().findViewById(R.id.btnAgree).performClick();
            say(cloud, awaitChat(main.get()), "open the upload log");
            for (int i = 0; i < 200 && !(SettingsRoute.current(main.get()) instanceof UploadLogFragment); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the route's steps are over
            assertTrue(SettingsRoute.current(main.get()) instanceof UploadLogFragment);
        } finally {
            main.pause().stop().destroy();
            cloud.stop();
        }
    }
}
