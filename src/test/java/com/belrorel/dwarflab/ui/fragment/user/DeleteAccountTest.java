/*
 * Runs account deletion from start to finish under Robolectric. A user is registered against a
 * cloud server shared by the class, then the test taps the profile's delete row and the delete
 * page's content, and goes through the captcha and mailed-code steps with AccountScreens helpers.
 * Success is checked in three places: the cloud's own state no longer has the account, the app
 * view model's login session is null, and ConfigStore's saved login info is cleared. Each test
 * builds a fresh MainActivity between startOnline and waitOnline and fully destroys it afterwards.
 */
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

/** Delete account: the profile's delete page, its captcha and mailed code deactivate the account in the cloud and sign the user out. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {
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

    @Before
    public void start() throws InterruptedException {
        AccountScreens.startOnline();
        // The activity is built between startOnline and waitOnline, in the same order as in the
        // other account tests.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AccountScreens.waitOnline();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Reads the current value of the app-wide view model's login session LiveData; it is null once
     * nobody is signed in, which the deletion test waits for.
     */
    private static LoginSession session() {
        return App.Companion.getAppViewModel().getLoginSession().getValue();
    }

    @Test
    public void deleteAccountDeactivatesItInTheCloud() throws Exception {
        register(main, cloud, "sirius@mail.test", "Canis2024m");
        // The delete row is tapped only after the app's user info LiveData holds a value, and not
        // just after register returns.
        waitFor("the user", () -> ((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().getValue() != null);
        ((ProfileFragment) SettingsRoute.open(main, SettingsType.UserInfo)).getBinding().layoutDeleteAccount.performClick();
        // Idling the main looper lets the navigation to the delete page finish, so page(main)
        // returns the DeleteAccountFragment.
        shadowOf(Looper.getMainLooper()).idle();
        ((DeleteAccountFragment) page(main)).getBinding().tvContent.performClick();
        passCaptcha(main);
        enterCode(main, cloud, "sirius@mail.test");
        // Read straight from the cloud's state, so this checks the server side and not only what
        // the app shows.
        waitFor("the deletion", () -> !cloud.state().hasAccount("sirius@mail.test"));
        waitFor("the logout", () -> session() == null);
        // Besides the in-memory session, the login info persisted under KEY_LOGIN_INFO must also
        // be gone.
        assertNull(ConfigStore.INSTANCE.getObject(BundleKeys.KEY_LOGIN_INFO));
    }
}
