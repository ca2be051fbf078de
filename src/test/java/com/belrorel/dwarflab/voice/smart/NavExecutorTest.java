package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.tapBall;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.fragment.settings.UploadLogFragment;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

/**
 * Job 100, voice navigation: with no leave to draw over other apps, the floating ball opens the chat in its own
 * screen; "star map" said there brings the main screen forward with the assistant's target, and the main screen
 * steps to it as the navigation registry plans: the atlas opens. (Over the app's own screen, the chat navigates in
 * place: VoiceCaptureCommandTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class NavExecutorTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    /** Signs a user up through the app's screens, unless the app kept one signed in from an earlier run of this class. */
    private static void signIn(MainActivity main, String email) throws Exception {
        if (App.Companion.getAppViewModel().getLoginSession().getValue() == null) {
            AccountScreens.register(main, cloud, email, "Orion2024x");
        }
    }

    @Test
    public void spokenPageInTheChatsOwnScreenOpensFromTheMainScreen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VoiceAssistantHostActivity> host = null;
        try {
            AccountScreens.waitOnline();
            signIn(main.get(), "nav@mail.test");

            tapBall(main.get());
            Intent chatScreen = null;
            for (Intent i; (i = shadowOf(main.get()).getNextStartedActivity()) != null; ) chatScreen = i;
            main.pause().stop();
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, chatScreen).setup();
            say(cloud, awaitChat(host.get()), "star map");

            Intent[] forward = new Intent[1];
            AccountScreens.waitFor("the main screen brought forward", () -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (MainActivity.class.getName().equals(i.getComponent().getClassName())) forward[0] = i;
                }
                return forward[0] != null;
            });
            host.pause().stop();
            main.newIntent(forward[0]).restart().resume();
            main.windowFocusChanged(true);
            Intent[] atlas = new Intent[1];
            AccountScreens.waitFor("the atlas", () -> (atlas[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
            assertEquals(AtlasActivity.class.getName(), atlas[0].getComponent().getClassName());
        } finally {
            if (host != null) host.destroy();
            main.pause().stop().destroy();
        }
    }

    /** Over the app's own screen, "open the upload log" steps from Home through Settings and Support to the upload page. */
    @Test
    public void spokenUploadLogReachesTheUploadPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            AccountScreens.waitOnline();
            signIn(main.get(), "log@mail.test");
            ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_device); // back Home
            tapBall(main.get());
            DialogFragment terms = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreementDialog");
            if (terms != null) terms.requireView().findViewById(R.id.btnAgree).performClick();
            say(cloud, awaitChat(main.get()), "open the upload log");
            for (int i = 0; i < 200 && !(SettingsRoute.current(main.get()) instanceof UploadLogFragment); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the route's steps are over
            assertTrue(SettingsRoute.current(main.get()) instanceof UploadLogFragment);
        } finally {
            main.pause().stop().destroy();
        }
    }
}
