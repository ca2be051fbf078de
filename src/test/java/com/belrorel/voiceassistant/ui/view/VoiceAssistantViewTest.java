/*
 * Checks the floating voice ball on the main screen. Before each test, service consent is marked
 * as agreed, services are initialised, the floating-window preference is switched on, and
 * MainActivity is built and set up. After a short idle the ball must be found on the screen and
 * visible. One test opens the voice settings screen and flips the switch in its first row; the
 * other taps the ball and reads back which activity was started.
 */
package com.belrorel.voiceassistant.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.VoiceAssistantPrefs;

/** Floating voice ball: after consent every screen gets the ball; the settings switch hides it; a tap opens voice. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantViewTest {

    /**
     * Created in the setup method and destroyed after each test, so each test gets a fresh
     * MainActivity.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Found once during setup; the settings test then checks this same view after the switch is
     * flipped.
     */
    private VoiceAssistantView ball;

    @Before
    public void openMain() {
        // Consent and the preference are set before initServices runs and before the activity is
        // built.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // With this preference true, setup expects the ball to be attached and VISIBLE.
        VoiceAssistantPrefs.INSTANCE.putBoolean("voice_assistant_floating_window_enabled", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tracker posts the ball onto the screen once the window is attached (a frame later).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ball = VoiceAssistantView.ViewHelper.findVoiceView(controller.get());
        assertNotNull("the ball was added to the screen", ball);
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void switchingTheBallOffInSettingsHidesIt() {
        NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        // Goes to the voice assistant settings destination inside the main navigation host.
        host.getNavController().navigate(R.id.navigation_voice_assistant, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        // The primary navigation fragment is the destination just navigated to, so its view holds
        // the settings list.
        RecyclerView list = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.rv_voice_assistant_settings);
        // Without a measure and layout pass the RecyclerView has no view holders, and the
        // position-0 lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // The switch in the first settings row is the one that controls whether the ball is shown.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_item_settings_sw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The ball is hidden with GONE (it takes no space) rather than INVISIBLE.
        assertEquals(View.GONE, ball.getVisibility());
    }

    @Test
    public void tapOpensVoiceInItsHostScreen() {
        long now = SystemClock.uptimeMillis();
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        String opened = null;
        // Drains every recorded start and keeps the last one that names a component, so the
        // assertion checks the final explicit activity started.
        for (Intent i; (i = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) opened = i.getComponent().getClassName(); // a permission request has none
        }
        assertEquals(VoiceAssistantHostActivity.class.getName(), opened);
    }
}
