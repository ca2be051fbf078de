package com.belrorel.dwarflab.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Log in / register (job 91): the account page asks the cloud about the account only once the terms are accepted. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Test
    public void accountIsCheckedOnlyAfterTheTermsAreAccepted() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            LoginActivity login = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            NavController nav = ((NavHostFragment) login.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
            assertEquals(R.id.navigation_login_register, nav.getCurrentDestination().getId());
            LoginRegisterFragment page = (LoginRegisterFragment) ((NavHostFragment) login.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main)).getChildFragmentManager().getPrimaryNavigationFragment();
            page.getBinding().etSearch.setText("vega@mail.test");

            page.getBinding().submitButton.performClick();
            assertTrue("terms not asked for", waitShown(login, login.getString(R.string.profile_49)));

            page.getBinding().agreementCheck.performClick();
            page.getBinding().submitButton.performClick();
            // The cloud host (fixed in RetrofitManager) is out of reach here: the page shows the network error and stays.
            assertTrue("no network error shown", waitShown(login, login.getString(R.string.server_errorcode_17)));
            assertEquals(R.id.navigation_login_register, nav.getCurrentDestination().getId());
            assertFalse(login.isFinishing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    static boolean waitShown(Activity activity, String text) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(activity.getWindow().getDecorView(), text)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
