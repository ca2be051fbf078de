/*
 * Starts MainActivity with the service agreement marked agreed and the app's services running,
 * then goes straight to each voice-assistant destination through the nav controller rather than
 * through Settings. pick opens a page, lays out its list with layOut so row view holders exist,
 * and clicks a row as a user would. The tests then read the stored choices back from the settings
 * stores and the speech config provider. Each navigation and click is followed by idling the main
 * looper, so it has taken effect before anything is read.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import com.belrorel.voiceassistant.tts.ITtsAssistant;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.Tts2Config;
import unnamed.VoiceAssistantPrefs;
import unnamed.VoiceTtsConfigProvider;

/** Voice-assistant settings: the choices made on their pages are stored and reach the speech requests. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantSettingsTest {

    private ActivityController<MainActivity> controller;
    private NavController nav;
    private NavHostFragment host;

    @Before
    public void openApp() {
        // The agreement is stored before the services start and the activity is built, so both
        // start as if the user had already agreed.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the work that setup left queued on the main looper before the nav host is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void rateEmotionAndScaleGoIntoTheSpeechConfigAndAutoStopIsKept() {
        pick(R.id.navigation_speech_rate, 4); // 1.5x
        pick(R.id.navigation_emotion, 1); // happy
        pick(R.id.navigation_emotion_scale, 1); // scale 2
        pick(R.id.navigation_auto_stop_duration, 2); // 3 s
        // Read after all four picks, so the speed, emotion and scale come from what the rate,
        // emotion and scale pages stored.
        Tts2Config config = VoiceTtsConfigProvider.INSTANCE.getTts2Config("zh_female_cancan_uranus_bigtts", "volces");
        // A delta of 0 demands the exact float.
        assertEquals(1.5f, config.speedRatio, 0f);
        assertEquals("happy", config.emotion);
        assertEquals(2, config.emotionScale);
        assertEquals(3f, VoiceTtsConfigProvider.INSTANCE.getAutoStopDuration(), 0f);
    }

    @Test
    public void floatingBallSwitchOffOnTheVoiceAssistantPageIsStored() {
        nav.navigate(R.id.navigation_voice_assistant, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        // This page's list has its own id, unlike the pages pick opens.
        RecyclerView list = layOut(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.rv_voice_assistant_settings));
        View ball = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sw_item_settings_sw);
        ball.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((Checkable) ball).isChecked());
        // The default of true is returned only when nothing is stored, so false here proves the
        // switch wrote its off state.
        assertFalse(VoiceAssistantPrefs.INSTANCE.getBoolean("voice_assistant_floating_window_enabled", true));
    }

    /** The voice assistant page lists the speech rate row, and tapping it opens its page. */
    @Test
    public void speechRateRowOnTheVoiceAssistantPageOpensItsPage() {
        nav.navigate(R.id.navigation_voice_assistant, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = layOut(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.rv_voice_assistant_settings));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_speech_rate, nav.getCurrentDestination().getId());
    }

    /** The voice picked on its page stays picked once speech plays: the speech reads the stored voice and keeps it. */
    @Test
    public void pickedVoiceSurvivesPlayingSpeech() {
        pick(R.id.navigation_voice_type, 1); // the first group's voice, not the default of the speech's region
        String picked = ConfigStore.getString("voice_assistant_voice_type");
        assertEquals("en_female_stokie_uranus_bigtts", picked);
        ITtsAssistant tts = ITtsAssistant.Companion.getAssistant();
        tts.init(RuntimeEnvironment.getApplication());
        tts.setAsrLocale("en-US"); // as the voice dialog sets the recognised language before it speaks
        tts.speak("Hello");
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing with the value read before speaking shows that speaking did not replace the
        // stored voice.
        assertEquals(picked, ConfigStore.getString("voice_assistant_voice_type"));
    }

    /** Opens the page and presses its row at position, as the user does. */
    private void pick(int destination, int position) {
        nav.navigate(destination, new Bundle());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = layOut(host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                .findViewById(R.id.recyclerView));
        // The holder lookup finds only rows the layout placed within the 1600-pixel height, so
        // positions must fall in that first screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures the list at exactly 480 by 1600 pixels and lays it out at the origin, so the
     * adapter binds the rows that fit before any holder is looked up.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }
}
