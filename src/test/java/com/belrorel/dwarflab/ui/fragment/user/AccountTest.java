package com.belrorel.dwarflab.ui.fragment.user;

import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.enterCode;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.page;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.passCaptcha;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.register;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.submitAccount;
import static com.belrorel.dwarflab.ui.fragment.user.AccountScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.LoginSession;

/** Account: register with a code, log out, log in by password, reset a forgotten password, from the app's start with the cloud stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by all tests in the class, so an account registered by one stays in the cloud for the
     * next.
     */
    private static CloudStandIn cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    /**
     * The app is started online before the activity is built, and the test waits until the app has
     * seen the network.
     */
    @Before
    public void start() throws InterruptedException {
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AccountScreens.waitOnline();
    }

    /**
     * Destroys whichever activity controller is current, including one the test rebuilt.
     */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static LoginSession session() {
        return App.Companion.getAppViewModel().getLoginSession().getValue();
    }

    /** Settings → the user row → the profile, logout confirmed on its sheet. */
    private void logOut() throws InterruptedException {
        // With a session, the user row opens the profile; signed out, the same row opens the login
        // page.
        ProfileFragment profile = (ProfileFragment) SettingsRoute.open(main, SettingsType.UserInfo);
        profile.getBinding().tvLogout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last dialog child found is taken as the logout sheet.
        DialogFragment sheet = null;
        for (Fragment f : profile.getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) sheet = (DialogFragment) f;
        }
        ((ViewGroup) sheet.requireView()).getChildAt(1).performClick(); // confirm
        // Logout is complete once the session is cleared.
        waitFor("the logout", () -> session() == null);
    }

    /** The login page, then the password page with the password typed in. */
    private void logIn(String email, String password) throws InterruptedException {
        // For an existing account, submitting leads to the password page rather than the captcha.
        submitAccount(main, email);
        waitFor("the password page", () -> page(main) instanceof InputPsdFragment);
        InputPsdFragment psd = (InputPsdFragment) page(main);
        psd.getBinding().etPsd.setText(password);
        psd.getBinding().tvLogin.performClick();
        waitFor("the login", () -> session() != null);
    }

    @Test
    public void registerLogOutLogInAndResetAForgottenPassword() throws Exception {
        LoginRegisterFragment login = (LoginRegisterFragment) SettingsRoute.open(main, SettingsType.UserInfo);
        assertTrue("the terms box has no label in e-mail mode", login.getBinding().agreementText.isShown());
        login.getBinding().etSearch.setText("vega@mail.test");
        // Next is pressed without ticking the terms, so the page must ask for them and stay where
        // it is.
        login.getBinding().submitButton.performClick();
        assertTrue("the terms are not asked for", AccountScreens.waitShown(main, main.getString(R.string.profile_49)));
        assertTrue(page(main) instanceof LoginRegisterFragment);

        // An address with no "@": after the captcha the cloud refuses it as an invalid e-mail address.
        submitAccount(login, "vega.mail.test");
        // The cloud refuses the address only after the captcha, and the refusal is shown as text
        // on screen.
        passCaptcha(main);
        assertTrue("no invalid e-mail message", AccountScreens.waitShown(main, main.getString(R.string.server_errorcode_2)));

        register(main, cloud, "vega@mail.test", "Lyra2024a");
        // Registration keeps the login in the config store.
        assertNotNull("the login is not kept", ConfigStore.INSTANCE.getObject(BundleKeys.KEY_LOGIN_INFO));

        logOut();
        // Logout removes the stored login, so a freshly rebuilt activity given 500 ms of looper
        // time must still have no session.
        assertNull("the login comes back on the next start", ConfigStore.INSTANCE.getObject(BundleKeys.KEY_LOGIN_INFO));
        // The activity is rebuilt to see whether a new start restores the login.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(session());

        logIn("vega@mail.test", "Lyra2024a");
        assertEquals("vega@mail.test", session().getInfo().getUsername());
        logOut();

        // Forgotten password: the password page's link, the captcha, the code mailed, a new password.
        submitAccount(main, "vega@mail.test");
        waitFor("the password page", () -> page(main) instanceof InputPsdFragment);
        ((InputPsdFragment) page(main)).getBinding().tvForgetPsd.performClick();
        // The forgotten-password link leads through the captcha and a mailed code to a page for
        // the new password.
        passCaptcha(main);
        enterCode(main, cloud, "vega@mail.test");
        waitFor("the new password page", () -> page(main) instanceof SetPsdFragment);
        SetPsdFragment set = (SetPsdFragment) page(main);
        set.getBinding().etPsd.setText("Deneb2025b");
        set.getBinding().tvConfirm.performClick();
        // The reset is done once the page has moved away from the password page.
        waitFor("the reset", () -> !(page(main) instanceof SetPsdFragment));
        // A reset leaves the user signed out, so the new password is then proven by logging in
        // with it.
        assertNull("the reset signed in", session());

        logIn("vega@mail.test", "Deneb2025b");
        assertEquals("vega@mail.test", session().getInfo().getUsername());
    }
}
