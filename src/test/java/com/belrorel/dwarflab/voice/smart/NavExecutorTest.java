/*
 * Runs one long voice navigation scenario against the cloud server started here, with an account
 * registered and brought online. Tapping the floating ball starts VoiceAssistantHostActivity. The
 * test builds that screen from the started intent and speaks a phrase into its chat. It then
 * drains the started intents for the one that returns to MainActivity, delivers it, and checks
 * where the main screen ends up. The round runs twice: "star map" must start AtlasActivity, and
 * "open the panorama stitching", spoken once the album's guide bubble is up, must show the
 * panorama picker.
 */
package com.belrorel.dwarflab.voice.smart;

import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.awaitChat;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.say;
import static com.belrorel.dwarflab.voice.smart.VoiceCaptureCommandTest.tapBall;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.album.MediaFilterType;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.postprocess.PostProcessPickerFrag;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.guide.overlay.GuideDialogFragment;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Voice navigation: with no leave to draw over other apps, the floating ball opens the chat in its own
 * screen; "star map" said there brings the main screen forward with the assistant's target, and the main screen
 * steps to it as the navigation registry plans: the atlas opens. (Over the app's own screen, the chat navigates in
 * place: VoiceCaptureCommandTest.) A tile is pressed, not a text that reads the same: on the first album visit, under
 * the guide bubble titled Panorama stitching, "open the panorama stitching" opens the panorama picker.
 */
@RunWith(RobolectricTestRunner.class)
public class NavExecutorTest {

    @Test
    public void spokenPageInTheChatsOwnScreenOpensFromTheMainScreen() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        App app = (App) RuntimeEnvironment.getApplication();
        // Only the microphone permission is granted here.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VoiceAssistantHostActivity> host = null;
        try {
            // The activity is built before waiting for the account to go online, so the wait
            // covers both.
            AccountScreens.waitOnline();
            AccountScreens.register(main.get(), cloud, "nav@mail.test", "Orion2024x");

            tapBall(main.get());
            // Robolectric only records started activities, so the chat screen's intent is taken
            // from the record and the screen is built from it below.
            Intent chatScreen = AccountScreens.started(main.get(), VoiceAssistantHostActivity.class);
            // The main screen is paused and stopped as if the chat screen covered it.
            main.pause().stop();
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, chatScreen).setup();
            say(cloud, awaitChat(host.get()), "star map");

            // A one-element array lets the wait lambdas store the intent they find.
            Intent[] forward = new Intent[1];
            AccountScreens.waitFor("the main screen brought forward", () -> {
                // Drains every recorded start and keeps the last one aimed at MainActivity.
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) forward[0] = i;
                }
                return forward[0] != null;
            });
            host.pause().stop();
            // The intent is delivered as a new intent, the activity comes back through restart and
            // resume, and it gets window focus as a screen brought to the front would.
            main.newIntent(forward[0]).restart().resume();
            main.windowFocusChanged(true);
            AccountScreens.started(main.get(), AtlasActivity.class);

            AlbumFragment album = AlbumScreen.open(main.get());
            // The bubble is found by the tag GuideDialogFragment builds for "pano_create", in the
            // album's parent fragment manager.
            AccountScreens.waitFor("the album's guide bubble", () -> album.getParentFragmentManager()
                    .findFragmentByTag(GuideDialogFragment.Companion.buildTag("pano_create")) != null);
            tapBall(main.get());
            chatScreen = AccountScreens.started(main.get(), VoiceAssistantHostActivity.class);
            main.pause().stop();
            // The first chat screen is destroyed before the second is built from the new intent.
            host.destroy();
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, chatScreen).setup();
            say(cloud, awaitChat(host.get()), "open the panorama stitching");
            // Cleared, otherwise the intent from the first round would end the next wait at once.
            forward[0] = null;
            AccountScreens.waitFor("the main screen brought forward again", () -> {
                for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName())) forward[0] = i;
                }
                return forward[0] != null;
            });
            host.pause().stop();
            main.newIntent(forward[0]).restart().resume();
            main.windowFocusChanged(true);
            AccountScreens.waitFor("the panorama picker", () -> {
                // SettingsRoute.current returns the page the main screen shows. Only a
                // PostProcessPickerFrag filtered to Panorama ends the wait.
                Fragment page = SettingsRoute.current(main.get());
                return page instanceof PostProcessPickerFrag && ((PostProcessPickerFrag) page).getMediaFilter() == MediaFilterType.Panorama;
            });
        } finally {
            // host is still null if the test failed before the first chat screen was built.
            if (host != null) host.destroy();
            main.pause().stop().destroy();
            cloud.stop();
        }
    }
}
