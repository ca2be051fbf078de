/*
 * Each test starts from the same setup: the app-wide service agreement marked agreed, services
 * initialised, overlays allowed, and a freshly named user signed in, then
 * AsrDialog.Launcher.showWithAgreement called on a bare FragmentActivity with a callback that
 * records the flow's end. Because the user is new, Launcher.isAgreed starts false and the terms
 * dialog is shown. The tests then press its agree or exit button or follow its first link, and
 * check what Launcher remembers for that user.
 */
package com.belrorel.voiceassistant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.dwarflab.ui.activity.web.WebActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import unnamed.DeviceSettings;
import unnamed.LoginSession;

/** Voice terms: on first use the terms show; agreeing is remembered for the user, exiting ends the flow, the links open the terms. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantAgreementDialogTest {

    private ActivityController<FragmentActivity> controller;
    /**
     * A one-element array so the lambda given to showWithAgreement can set it; true once the
     * flow's end callback runs.
     */
    private final boolean[] ended = new boolean[1];
    private String user;

    @Before
    public void firstUseOfVoice() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Marked before services start; the voice terms checked here are kept per user, apart from
        // this app-wide agreement.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ShadowSettings.setCanDrawOverlays(true);
        // System.nanoTime gives each test its own user, so an agreement stored by an earlier test
        // does not carry over.
        user = "u" + System.nanoTime(); // a user who has not agreed yet
        LoginInfo info = new LoginInfo("token", null, 0L, null, "user", "refresh", user, user + "@example.com", "Bearer", null);
        // The session is set directly on the login LiveData, with no sign-in screens involved.
        app.loginUser().setValue(new LoginSession("token", user, info));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The lambda returns Unit.INSTANCE because the callback is a Kotlin function type
        // returning Unit.
        AsrDialog.Launcher.showWithAgreement(controller.get(), false, false, () -> {
            ended[0] = true;
            return Unit.INSTANCE;
        });
        // Idling the main looper lets the dialog's fragment transaction commit before the tests
        // look it up by tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void agreeingIsRememberedForTheUser() {
        assertFalse(AsrDialog.Launcher.isAgreed(user));
        terms().requireView().findViewById(R.id.btnAgree).performClick();
        // Idled so the dismissal commits before the tag lookup below expects null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AsrDialog.Launcher.isAgreed(user));
        assertNull("the terms closed", controller.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreementDialog"));
    }

    @Test
    public void exitingEndsTheFlowAndRemembersNothing() {
        terms().requireView().findViewById(R.id.btnExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exit must both run the end callback and leave isAgreed false for this user.
        assertTrue("the caller was told the flow ended", ended[0]);
        assertFalse(AsrDialog.Launcher.isAgreed(user));
    }

    @Test
    public void termsLinkOpensTheTermsPage() throws Exception {
        TextView content = terms().requireView().findViewById(R.id.tvContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two clickable spans; links[0] is taken as the service terms by its order in the
        // text.
        assertEquals("service terms and privacy links", 2, links.length);
        links[0].onClick(content);
        // started looks up a WebActivity start from this activity; the intent it returns is left
        // unused.
        AccountScreens.started(controller.get(), WebActivity.class);
    }

    private Fragment terms() {
        Fragment terms = controller.get().getSupportFragmentManager().findFragmentByTag("VoiceAssistantAgreementDialog");
        // instanceof is false for null too, so a missing dialog fails here with this message
        // rather than later with a NullPointerException.
        assertTrue("the terms are shown", terms instanceof VoiceAssistantAgreementDialog);
        return terms;
    }
}
