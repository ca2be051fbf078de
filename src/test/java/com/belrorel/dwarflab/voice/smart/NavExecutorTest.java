package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.tapBall;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 100, voice navigation: with no leave to draw over other apps, the floating ball opens the chat in its own
 * screen; "star map" said there brings the main screen forward with the assistant's target, and the main screen
 * steps to it as the navigation registry plans: the atlas opens. (Over the app's own screen, the chat navigates in
 * place: VoiceCaptureCommandTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class NavExecutorTest {

    @Test
    public void spokenPageInTheChatsOwnScreenOpensFromTheMainScreen() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VoiceAssistantHostActivity> host = null;
        try {
            AccountScreens.waitOnline();
            AccountScreens.register(main.get(), cloud, "nav@mail.test", "Orion2024x");

            tapBall(main.get());
            Intent chatScreen = AccountScreens.started(main.get(), VoiceAssistantHostActivity.class);
            main.pause().stop();
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, chatScreen).setup();
            say(cloud, awaitChat(host.get()), "star map");

            Intent[] forward = new Intent[1];
            AccountScreens.waitFor("the main screen brought forward", () -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) forward[0] = i;
                }
                return forward[0] != null;
            });
            host.pause().stop();
            main.newIntent(forward[0]).restart().resume();
            main.windowFocusChanged(true);
            AccountScreens.started(main.get(), AtlasActivity.class);
        } finally {
            if (host != null) host.destroy();
            main.pause().stop().destroy();
            cloud.stop();
        }
    }
}
