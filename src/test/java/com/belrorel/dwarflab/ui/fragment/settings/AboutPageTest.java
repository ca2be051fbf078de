/*
 * Builds MainActivity against a running CloudStandIn and opens the about page through the nav
 * controller. The service agreement and app services are set up before the activity is built. The
 * test compares the version text with the package manager's versionName and clicks rows of the
 * settings list. It reads the WebActivity intents each row starts through AccountScreens.started,
 * then waits for the update row's toast. The finally block destroys the activity and stops the
 * cloud even when an assertion fails.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.activity.web.WebActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.cloudstandin.CloudStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import unnamed.DeviceSettings;

/** About: the page shows the installed version, opens the terms and privacy pages and asks the cloud (its stand-in, with no newer release) for an update, which says the app is up to date. */
@RunWith(RobolectricTestRunner.class)
public class AboutPageTest {

    @Test
    public void showsVersionAndOpensItsPages() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // Runs the posts queued at start-up so navigation starts from a settled main screen.
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_about_app);
            shadowOf(Looper.getMainLooper()).idle();
            // The about page is the host's primary navigation fragment once the navigation has
            // been idled.
            AboutFragment about = (AboutFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
            assertEquals(main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName,
                    about.getBinding().versionText.getText().toString());

            RecyclerView rows = about.getBinding().settingsList;
            // A RecyclerView binds rows only after measure and layout. At 480 by 1600 pixels, the
            // test expects each of the four rows to get a holder.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 480, 1600);
            assertEquals(4, rows.getAdapter().getItemCount());

            // Row 0 opens the terms page and row 1 the privacy page. Each URL travels in the
            // "data" bundle under "extra_url".
            rows.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent terms = AccountScreens.started(main, WebActivity.class);
            assertEquals("https://vendor.example/app/terms", terms.getBundleExtra("data").getString("extra_url"));

            rows.findViewHolderForAdapterPosition(1).itemView.performClick();
            assertEquals("https://vendor.example/app/privacy_policy",
                    AccountScreens.started(main, WebActivity.class).getBundleExtra("data").getString("extra_url"));

            // Row 3 asks the cloud for an update; row 2 is not clicked.
            rows.findViewHolderForAdapterPosition(3).itemView.performClick();
            assertTrue("no answer", DeviceNameFragmentTest.waitFor(
                    () -> main.getString(R.string.text_no_need_to_update).equals(ShadowToast.getTextOfLatestToast())));
            // The update check ends in a toast only and starts no other activity.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            controller.pause().stop().destroy();
            cloud.stop();
        }
    }
}
