package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.tapBall;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.fragment.settings.UploadLogFragment;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.dialog.AsrDialog;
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
 * Voice navigation over the app's own screen: a signed-in user's spoken "open the upload log" steps from
 * Home through Settings and Support, each step on its own page, to the upload page; back on Support, the chat
 * closed and opened again does not take the route once more.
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
            AsrDialog chat = awaitChat(main.get());
            say(cloud, chat, "open the upload log");
            for (long end = System.currentTimeMillis() + 60_000; !(SettingsRoute.current(main.get()) instanceof UploadLogFragment) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the route's steps are over
            assertTrue(SettingsRoute.current(main.get()) instanceof UploadLogFragment);

            // The chat closed, back on Support and the chat opened again: the last reply's route does not run again.
            chat.requireView().findViewById(R.id.ivClose).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            main.get().getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(SettingsRoute.current(main.get()) instanceof UploadLogFragment);
            tapBall(main.get());
            AccountScreens.waitFor("the chat again", () -> {
                Fragment again = main.get().getSupportFragmentManager().findFragmentByTag("AsrDialog");
                return again != null && again != chat && again.getView() != null;
            });
            for (int i = 0; i < 50 && !(SettingsRoute.current(main.get()) instanceof UploadLogFragment); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertFalse(SettingsRoute.current(main.get()) instanceof UploadLogFragment);
        } finally {
            main.pause().stop().destroy();
            cloud.stop();
        }
    }
}
