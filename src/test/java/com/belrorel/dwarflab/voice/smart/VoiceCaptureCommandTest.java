package com.belrorel.dwarflab.voice.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.atlas.AtlasActivity;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.dialog.AsrDialog;
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import unnamed.ServerIpHolder;

/**
 * The capture screen's voice commands: a spoken "track the target" (the assistant's instruction
 * mode_deep_sky_track; cancel GOTO takes the same button) opens the capture screen on the connected device
 * (in deep-sky mode), whose voice controller taps the atlas button, and the atlas opens; a spoken "track the
 * sun" there taps the scene icon, and the mode picker opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCaptureCommandTest {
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
    public void spokenTrackCommandsTapTheCaptureScreensControls() throws Exception {
        DeviceState state = new DeviceState(2, "scope", "SN101");
        state.shootingMode = 2; // deep sky
        TelescopeStandIn device = startDevice(state);
        ActivityController<MainActivity> main = null;
        ActivityController<CaptureActivity> capture = null;
        try {
            main = openChatAtHome(cloud, "mira@mail.test");
            say(cloud, awaitChat(main.get()), "track the target");
            capture = awaitCapture(main);
            CaptureActivity screen = capture.get();
            Intent[] atlas = new Intent[1];
            // The atlas among the screens started since (Home's start of this screen is one of them).
            AccountScreens.waitFor("the atlas", () -> {
                for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
                    if (next.getComponent() != null && AtlasActivity.class.getName().equals(next.getComponent().getClassName())) atlas[0] = next;
                }
                return atlas[0] != null;
            });
            assertEquals(AtlasActivity.class.getName(), atlas[0].getComponent().getClassName());

            // On the capture screen, "track the sun" (no page of its own) goes to the scene icon: the mode picker
            // opens. The chat opens again once the first recognition is over.
            tapBall(screen);
            say(cloud, awaitChat(screen), "track the sun");
            AccountScreens.waitFor("the mode picker", () -> screen.getSupportFragmentManager().findFragmentByTag("ShootingModeSelectDialog") != null);
        } finally {
            if (capture != null) capture.pause().stop().destroy();
            if (main != null) main.pause().stop().destroy();
            device.stop();
        }
    }

    static TelescopeStandIn startDevice(DeviceState state) throws Exception {
        state.activateStatus = 1;
        state.fwMajor = 9;
        return TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
    }

    /** The app started, connected to the device and signed in, back Home with the chat opened from the ball (terms agreed). */
    static ActivityController<MainActivity> openChatAtHome(CloudStandIn cloud, String email) throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true); // the chat opens over the app's own screen
        AccountScreens.startOnline();
        ServerIpHolder.INSTANCE.setIp("127.0.0.1"); // the device's address as the app's manual-IP connect sets it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AccountScreens.waitOnline();
        AccountScreens.waitFor("the device link", () -> Boolean.TRUE.equals(app.deviceConnectedState().getValue()));
        AccountScreens.register(main.get(), cloud, email, "Cetus2024x");
        ((BottomNavigationView) main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_device); // back Home
        idleFor(500);

        tapBall(main.get());
        DialogFragment terms = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreementDialog");
        assertNotNull("the voice terms did not show on first use", terms);
        terms.requireView().findViewById(R.id.btnAgree).performClick();
        return main;
    }

    /** The navigation taps Home's capture button; the system starts the screen it asks for. */
    static ActivityController<CaptureActivity> awaitCapture(ActivityController<MainActivity> main) throws Exception {
        Intent[] started = new Intent[1];
        AccountScreens.waitFor("the capture screen", () -> {
            for (ShadowActivity.IntentForResult next; (next = shadowOf(main.get()).getNextStartedActivityForResult()) != null; ) {
                if (CaptureActivity.class.getName().equals(next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName())) {
                    started[0] = next.intent;
                }
            }
            return started[0] != null;
        });
        main.pause();
        return Robolectric.buildActivity(CaptureActivity.class, started[0]).setup();
    }

    static void tapBall(android.app.Activity activity) {
        VoiceAssistantView ball = VoiceAssistantView.ViewHelper.findVoiceView(activity);
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(500);
    }

    static AsrDialog awaitChat(androidx.fragment.app.FragmentActivity activity) throws InterruptedException {
        AsrDialog[] chat = new AsrDialog[1];

        AccountScreens.waitFor("the chat", () -> (chat[0] = (AsrDialog) activity.getSupportFragmentManager().findFragmentByTag("AsrDialog")) != null
                && chat[0].getView() != null);
        return chat[0];
    }

    /** Holds the chat's talk button while the speech stand-in hears the words. */
    static void say(CloudStandIn cloud, AsrDialog chat, String words) throws InterruptedException {
        cloud.state().say(words);
        View talk = chat.requireView().findViewById(R.id.voiceInputView);
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        idleFor(1000); // held past the long-press time: recording
        Thread.sleep(500); // the microphone's audio streams to the speech stand-in
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
