package com.belrorel.voiceassistant.ui.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.voiceassistant.ui.VoiceAssistantHostActivity;
import com.belrorel.voiceassistant.ui.view.VoiceAssistantView;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Voice chat: a signed-in user opens the chat from the floating ball and holds the talk button; what the
 * speech recognition hears goes to the assistant, whose reply is shown and spoken. Closed and opened again, the
 * chat shows each message once.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the sign-up stays: the later case goes on as that user
public class VoiceChatTest {
    /**
     * Shared by both tests: created in the class setup, stopped after the last test, so accounts
     * and chat history persist between the tests.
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
    public void spokenQuestionGetsTheAssistantsReply() throws Exception {
        // Holding the talk button records audio, so the permission is granted before any screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // startOnline runs before MainActivity is built and waitOnline after it, inside the try
        // block so the finally block tears the activity down even if waiting times out.
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Stays null until the chat screen is built; the finally block destroys it only when it
        // exists.
        ActivityController<VoiceAssistantHostActivity> host = null;
        try {
            AccountScreens.waitOnline();
            AccountScreens.register(main.get(), cloud, "lyra@mail.test", "Vega2024x");

            VoiceAssistantView ball = VoiceAssistantView.ViewHelper.findVoiceView(main.get());
            long now = SystemClock.uptimeMillis();
            // A tap: down and up at the same point 50 ms apart, well short of a long press.
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            // Advances the main looper's clock by 500 ms so the posted click handling runs and
            // requests the host activity.
            idleFor(500);
            // Robolectric records the started intent without launching it, so the test builds the
            // host activity from that intent itself.
            Intent started = AccountScreens.started(main.get(), VoiceAssistantHostActivity.class);
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, started).setup();
            VoiceAssistantHostActivity screen = host.get();
            // A one-element array lets the lambda store the fragment it finds while the local
            // variable stays effectively final.
            AsrDialog[] chat = new AsrDialog[1];
            // Re-queries the fragment by its tag on every poll, because the fragment and its view
            // appear only after the host's own posted work runs.
            AccountScreens.waitFor("the chat", () -> (chat[0] = (AsrDialog) screen.getSupportFragmentManager().findFragmentByTag("AsrDialog")) != null
                    && chat[0].getView() != null);

            // Switches spoken replies on; the reopened chat later checks that this setting
            // survived.
            chat[0].requireView().findViewById(R.id.ivSpeak).performClick(); // replies spoken
            cloud.state().say("how far is the moon");
            View talk = chat[0].requireView().findViewById(R.id.voiceInputView);
            // Before it is pressed, the talk button must already show the voice_assistant_6 string
            // somewhere in its view tree.
            org.junit.Assert.assertTrue("the talk button says nothing", shows(talk, screen.getString(R.string.voice_assistant_6)));
            holdToTalk(talk);
            RecyclerView messages = chat[0].requireView().findViewById(R.id.recyclerView);
            AccountScreens.waitFor("the reply", () -> {
                // RecyclerView binds item views only during layout; measuring and laying it out at
                // exactly 1080x1600 on each poll turns newly arrived messages into child TextViews
                // that shows() can find.
                messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                messages.layout(0, 0, 1080, 1600);
                return shows(messages, "You said: how far is the moon");
            });
            AccountScreens.waitFor("the reply spoken", () -> cloud.state().spoken().contains("You said: how far is the moon"));
            // The sentence shows once, as the user's message, with no error row for it.
            org.junit.Assert.assertEquals(1, count(messages, "how far is the moon"));
            org.junit.Assert.assertFalse(shows(messages, "The voice service is unavailable"));

            // Closed with its own button and opened again from the ball, the chat shows each message once.
            chat[0].requireView().findViewById(R.id.ivClose).performClick();
            // Gives the close button's handling a full second of looper time before the host
            // activity is torn down.
            idleFor(1000);
            host.pause().stop().destroy();
            // A new timestamp keeps the second tap's events later than the first tap's events.
            now = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            idleFor(500);
            started = AccountScreens.started(main.get(), VoiceAssistantHostActivity.class);
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, started).setup();
            VoiceAssistantHostActivity again = host.get();
            AccountScreens.waitFor("the chat again", () -> (chat[0] = (AsrDialog) again.getSupportFragmentManager().findFragmentByTag("AsrDialog")) != null
                    && chat[0].getView() != null);
            RecyclerView reopened = chat[0].requireView().findViewById(R.id.recyclerView);
            // Thirty rounds of 100 ms real sleep plus 100 ms of looper time give background work
            // about 3 s of wall clock and 3 s of main-thread time.
            for (int i = 0; i < 30; i++) { // the cloud's chat history has time to arrive
                Thread.sleep(100);
                idleFor(100);
            }
            reopened.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            reopened.layout(0, 0, 1080, 1600);
            // Both the question and the reply must appear exactly once after the history reload.
            org.junit.Assert.assertEquals(1, count(reopened, "how far is the moon"));
            org.junit.Assert.assertEquals(1, count(reopened, "You said: how far is the moon"));
            // Spoken replies, turned on before, stay on in the reopened chat: its switch shows them on, and a later
            // reply is spoken.
            ImageView voice = chat[0].requireView().findViewById(R.id.ivSpeak);
            // Compares the resource the switch's drawable was created from, so the test checks the
            // switch's actual state and not only whether the view is visible.
            org.junit.Assert.assertEquals(R.drawable.icon_voice_speak, shadowOf(voice.getDrawable()).getCreatedFromResId());
            cloud.state().say("how high is the sun");
            holdToTalk(chat[0].requireView().findViewById(R.id.voiceInputView));
            // A new sentence must reach the speech output without pressing the speak switch again.
            AccountScreens.waitFor("the later reply spoken", () -> cloud.state().spoken().contains("You said: how high is the sun"));
        } finally {
            // Each activity is taken down to destroyed in order, so the next test starts without
            // this test's screens.
            if (host != null) host.pause().stop().destroy();
            main.pause().stop().destroy();
        }
    }

    @Test
    public void spokenQuotesReachTheAssistantAsSaid() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AccountScreens.startOnline();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<VoiceAssistantHostActivity> host = null;
        try {
            AccountScreens.waitOnline();
            // Signs up only when no session remains from the earlier test.
            if (App.Companion.getAppViewModel().getCurrentSession().getValue() == null) AccountScreens.register(main.get(), cloud, "deneb@mail.test", "Vega2024x");
            VoiceAssistantView ball = VoiceAssistantView.ViewHelper.findVoiceView(main.get());
            long now = SystemClock.uptimeMillis();
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            ball.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
            idleFor(500);
            host = Robolectric.buildActivity(VoiceAssistantHostActivity.class, AccountScreens.started(main.get(), VoiceAssistantHostActivity.class)).setup();
            VoiceAssistantHostActivity screen = host.get();
            AsrDialog[] chat = new AsrDialog[1];
            AccountScreens.waitFor("the chat", () -> (chat[0] = (AsrDialog) screen.getSupportFragmentManager().findFragmentByTag("AsrDialog")) != null
                    && chat[0].getView() != null);
            // The quotation marks stay in the sentence; the wait below looks for the reply with
            // the same quotes inside it.
            cloud.state().say("the \"moon\" tonight");
            holdToTalk(chat[0].requireView().findViewById(R.id.voiceInputView));
            RecyclerView messages = chat[0].requireView().findViewById(R.id.recyclerView);
            AccountScreens.waitFor("the reply to the words as said", () -> {
                messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                messages.layout(0, 0, 1080, 1600);
                return shows(messages, "You said: the \"moon\" tonight");
            });
        } finally {
            if (host != null) host.pause().stop().destroy();
            main.pause().stop().destroy();
        }
    }

    /** The talk button held past the long-press time while the microphone's audio streams to the speech stand-in. */
    private static void holdToTalk(View talk) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        idleFor(1000);
        Thread.sleep(1000);
        idleFor(500);
        talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 2500, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /**
     * Depth-first search that returns true at the first TextView whose text contains the given
     * string as a substring; any other view that is not a ViewGroup yields false.
     */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** How many texts under the view read exactly [text]. */
    public static int count(View view, String text) {
        // Counts 1 for this view only when its trimmed text equals the target exactly, then adds
        // the counts from all children.
        int found = view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /**
     * Moves only the main looper's virtual clock and runs the tasks that fall due; it does not
     * sleep in real time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
