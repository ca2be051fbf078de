package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.FragmentLogAnalysisListBinding;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.DeviceSettings;

/** Log analysis (job 87): without a server answer the list shows its error view, and offline the banner says so until closed. */
@RunWith(RobolectricTestRunner.class)
public class LogAnalysisListTest {

    @Test
    public void failedLoadShowsErrorViewAndOfflineBanner() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // Wi-Fi without internet (the device's own access point), as the system reports it.
            ConnectivityManager cm = main.getApplicationContext().getSystemService(ConnectivityManager.class);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_log_analysis_list);
            shadowOf(Looper.getMainLooper()).idle();
            FragmentLogAnalysisListBinding page = DataBindingUtil.getBinding(
                    host.getChildFragmentManager().getPrimaryNavigationFragment().requireView());
            assertEquals(View.VISIBLE, page.llTopBar.getVisibility());
            assertEquals(main.getString(R.string.album_1), page.tvMessage.getText().toString());

            // The task list request (cloud host fixed in RetrofitManager) fails: the spinner goes, the error view shows.
            for (int i = 0; i < 80 && page.llError.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, page.llError.getVisibility());
            assertEquals(View.GONE, page.progressBar.getVisibility());

            page.ivCustomerService.performClick();
            assertEquals(View.GONE, page.llTopBar.getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
