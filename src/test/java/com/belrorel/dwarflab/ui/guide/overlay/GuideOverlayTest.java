/*
 * Covers the guide dialogs shown over device search. Each test accepts the service agreement,
 * starts services, builds MainActivity and navigates the nav host to device search; nextButton
 * then polls the host's child fragments for the guide tagged for a step name and returns its next
 * button. The first test taps through and expects the guide gone and marked done in
 * GuideProgressStore. The second leaves the page mid-guide and expects the guide again on return.
 * The third sets STA as the preferred connect type, fakes Wi-Fi, Bluetooth, location and
 * permissions, starts a device with TelescopeStandIn, and expects the STA guide to follow.
 */
package com.belrorel.dwarflab.ui.guide.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchViewModel;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.DeviceSettings;
import unnamed.GuideProgressStore;

/** The first visit to device search shows the connect-type guide; pressing on through it marks it done. */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    /**
     * Up to 60 rounds of 50 ms each, about 3 seconds of looper time, until the fragment with this
     * tag exists and its view holds R.id.guide_next; returns null if that never happens, and
     * callers then fail with assertNotNull.
     */
    private static View nextButton(FragmentManager fm, String tag) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Fragment guide = fm.findFragmentByTag(tag);
            // A guide that is missing, or found without its view yet, gives null, and the loop
            // goes on.
            View next = guide == null || guide.getView() == null ? null : guide.getView().findViewById(R.id.guide_next);
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void firstSearchShowsConnectTypeGuideUntilDone() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_search);
            // Built with the same companion method for every lookup, so the show check and the
            // gone check use one tag.
            String tag = GuideDialogFragment.Companion.buildTag("connect_type");

            View next = nextButton(host.getChildFragmentManager(), tag);
            assertNotNull("the connect-type guide did not show", next);
            Finger.tap(next);
            // Half a second of looper time for the dismissal to finish before the tag lookup.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            assertNull("the guide stays", host.getChildFragmentManager().findFragmentByTag(tag));
            // The done state is read back from GuideProgressStore for the app context and the step
            // name.
            assertTrue("the guide is not marked done", GuideProgressStore.isDone(app, "connect_type"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A guide whose page closes while its next step is still pending ends, so it shows again on the next visit. */
    @Test
    public void guideLeftWithItsPageShowsAgain() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_search);
            String tag = GuideDialogFragment.Companion.buildTag("connect_type");
            View next = nextButton(host.getChildFragmentManager(), tag);
            assertNotNull("the connect-type guide did not show", next);

            // performClick moves to the next step, and the page is popped right after, while that
            // step is still pending.
            next.performClick();
            host.getNavController().popBackStack();
            // Runs the pop's fragment transactions now, so the search page is really gone before
            // the looper is idled.
            host.getChildFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // The second visit; nextButton must find the connect-type guide again.
            host.getNavController().navigate(R.id.navigation_device_search);
            assertNotNull("the guide did not show again", nextButton(host.getChildFragmentManager(), tag));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** In STA mode with a device found, finishing the connect-type guide goes on to the STA setup guide. */
    @Test
    public void connectTypeGuideLeadsToStaGuide() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        // The previous preferred type is saved and restored in finally, because
        // ConnectionManager.INSTANCE keeps it beyond this test.
        int connectType = ConnectionManager.INSTANCE.getPreferredConnectType();
        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.STA.getValue());
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES);
        // The device is started with only the discovery port given; the other port arguments are
        // 0.
        TelescopeStandIn device = TelescopeStandIn.start(new DeviceState(2, "DWARF3_GUIDE", "SN16"), 0, 0, 0, 0, 0,
                TelescopeStandIn.DISCOVERY_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            // The active network is marked as Wi-Fi and the Bluetooth adapter is enabled before
            // navigating, so device search starts under these conditions.
            ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
            shadowOf(((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_search);
            View next = nextButton(host.getChildFragmentManager(), GuideDialogFragment.Companion.buildTag("connect_type"));
            assertNotNull("the connect-type guide did not show", next);
            DeviceSearchViewModel search = ((DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getViewModel();
            // Polls up to 300 rounds, each with 50 ms of looper time and 50 ms of real sleep
            // (about 30 seconds in all), until the view model's connection step is 2; the sleep
            // gives the device's replies real time to arrive.
            for (int i = 0; i < 300 && !Integer.valueOf(2).equals(search.getConnectionStep().getValue()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            assertEquals("no device listed", Integer.valueOf(2), search.getConnectionStep().getValue());

            // The connect-type guide is finished only after step 2 is reached, which is the
            // device-found condition this test names.
            Finger.tap(next);
            assertNotNull("the STA guide did not follow",
                    nextButton(host.getChildFragmentManager(), GuideDialogFragment.Companion.buildTag("sta_config")));
        } finally {
            // Cleanup stops the activity, then the device, then restores the shared preferred
            // connect type, and runs even if an assertion failed.
            controller.pause().stop().destroy();
            device.stop();
            ConnectionManager.INSTANCE.setPreferredConnectType(connectType);
        }
    }
}
