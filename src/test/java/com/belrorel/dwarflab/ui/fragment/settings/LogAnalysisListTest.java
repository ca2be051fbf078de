/*
 * Runs two paths to the log analysis list inside MainActivity. The first starts CloudStandIn and
 * registers a user through AccountScreens. It then uploads a log from the Support form, returns to
 * Support and opens the second row, where it expects exactly one analysis whose detail shows the
 * uploaded text. The second starts no cloud and reports Wi-Fi without internet, so the list's
 * request fails: the offline banner and the error view appear, and the banner closes on click.
 * Each test releases its activity, and its cloud if it has one, in a finally block, so a failed
 * assertion does not leave them running.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisDetailBinding;
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisListBinding;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.PinLogger;

/**
 * Log analysis: a user signed in through the account screens finds, from Support, the cloud's (its
 * stand-in's) analysis of the log uploaded from Support and opens it; without a server answer the list shows its
 * error view, and offline the banner says so until closed.
 */
@RunWith(RobolectricTestRunner.class)
public class LogAnalysisListTest {

    @Test
    public void uploadedLogsAnalysisIsListedAndOpens() throws Exception {
        CloudStandIn cloud = CloudStandIn.start();
        // The public key the logger reads from ConfigStore is set to CloudStandIn's upload key
        // before any account screen starts, so the later upload is made with that key.
        ConfigStore.INSTANCE.putString(PinLogger.Settings.PUBLIC_KEY_PEM_KEY, cloud.state().uploadPublicKeyPem());
        AccountScreens.startOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            AccountScreens.waitOnline();
            // Registering with this address, then waiting for the app's user info, gives the
            // signed-in user that the upload below is made for.
            AccountScreens.register(main, cloud, "deneb@mail.test", "Cygnus2024x");
            AccountScreens.waitFor("the user", () -> ((App) RuntimeEnvironment.getApplication()).getUserInfoLiveData().getValue() != null);
            SettingsRoute.open(main, SettingsType.Support);
            UploadLogFragment form = (UploadLogFragment) UploadLogTest.openSupportRow(main, 0);
            UploadLogTest.pickTypeAndEmail(main, form, "deneb@mail.test");
            // This is the text the detail view must show at the end, which ties the single listed
            // analysis to this very upload.
            form.getBinding().h.setText("Focus drifts at night");
            form.getBinding().m.performClick();
            AccountScreens.waitFor("the upload", () -> UploadLogTest.uploaded(form));
            // After the upload, the test clicks j and waits until the current screen is
            // SupportFragment again, because the list is opened from a Support row.
            form.getBinding().j.performClick();
            AccountScreens.waitFor("Support", () -> SettingsRoute.current(main) instanceof SupportFragment);

            Fragment list = UploadLogTest.openSupportRow(main, 1);
            FragmentLogAnalysisListBinding page = DataBindingUtil.getBinding(list.requireView());
            RecyclerView tasks = SettingsRoute.laidOut(page.rvThumbnails);
            // One upload yields one analysis task, so a count of exactly 1 is awaited, laying out
            // the list again on each check.
            AccountScreens.waitFor("the analysis", () -> SettingsRoute.laidOut(tasks).getAdapter().getItemCount() == 1);
            tasks.findViewHolderForAdapterPosition(0).itemView.performClick();
            // Idling the main looper runs the navigation started by the click, so
            // SettingsRoute.current then returns the detail page.
            shadowOf(Looper.getMainLooper()).idle();
            FragmentLogAnalysisDetailBinding detail = DataBindingUtil.getBinding(SettingsRoute.current(main).requireView());
            // getText returns a CharSequence, which is why contentEquals is used rather than
            // equals.
            AccountScreens.waitFor("the analysis's detail", () -> "Focus drifts at night".contentEquals(detail.tvFaultContent.getText()));
        } finally {
            controller.pause().stop().destroy();
            cloud.stop();
        }
    }

    @Test
    public void failedLoadShowsErrorViewAndOfflineBanner() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // Wi-Fi without internet (the device's own access point), as the system reports it.
            ConnectivityManager cm = main.getApplicationContext().getSystemService(ConnectivityManager.class);
            // The capabilities carry the Wi-Fi transport but neither internet nor validated, and
            // the page answers this with its visible top bar and the album_1 text.
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            shadowOf(Looper.getMainLooper()).idle();
            // The list is reached by navigating straight to its destination; no account is signed
            // in and no Support screen is passed through.
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_log_analysis_list);
            shadowOf(Looper.getMainLooper()).idle();
            FragmentLogAnalysisListBinding page = DataBindingUtil.getBinding(
                    host.getChildFragmentManager().getPrimaryNavigationFragment().requireView());
            assertEquals(View.VISIBLE, page.llTopBar.getVisibility());
            assertEquals(main.getString(R.string.album_1), page.tvMessage.getText().toString());

            // The task list request (cloud host fixed in RetrofitManager) fails: the spinner goes, the error view shows.
            for (long end = System.currentTimeMillis() + 60_000; page.llError.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end; ) {
                // Sleeping lets the request run in real time, and idling delivers to the views
                // what it posted to the main thread. The loop ends as soon as the error view
                // shows, or after 60 s, in which case the assertions below fail.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, page.llError.getVisibility());
            assertEquals(View.GONE, page.progressBar.getVisibility());

            // Clicking ivCustomerService must hide the whole top bar.
            page.ivCustomerService.performClick();
            assertEquals(View.GONE, page.llTopBar.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
