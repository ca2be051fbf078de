package com.belrorel.dwarflab.ui.fragment.devicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.FragmentDeviceSearchBinding;
import com.belrorel.dwarflab.net.discovery.DeviceInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.fragment.home.HomeFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;
import unnamed.DeviceSettings;
import unnamed.SourceType;

/**
 * Device search from the device tab: tapping the title asks for the nearby-Wi-Fi and then the Bluetooth
 * permissions and, once both are granted, opens the search page; its search, with no device near, ends on Search
 * again, and the search tapped there once the device stand-in is on ends on its results, listing the device found
 * both by its answer to the Wi-Fi search and by the Bluetooth scan.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSearchFromHomeTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NavController nav;

    @Before
    public void openMain() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        Context app = RuntimeEnvironment.getApplication();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(100);
        nav = ((NavHostFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
    }

    @Test
    public void searchFromHomeAsksPermissionsThenOpensSearch() {
        try {
            List<Integer> opened = new ArrayList<>();
            nav.addOnDestinationChangedListener((controller, destination, arguments) -> opened.add(destination.getId()));
            ((HomeFragment) page()).getBinding().tvTitle.performClick();
            idle(100);

            assertTrue(Arrays.asList(answer()).contains(Manifest.permission.NEARBY_WIFI_DEVICES));
            assertTrue(Arrays.asList(answer()).contains(Manifest.permission.BLUETOOTH_SCAN));
            assertTrue("opened " + opened + ", asked " + Arrays.toString(shadowOf(main).getLastRequestedPermission().requestedPermissions),
                    opened.contains(R.id.navigation_device_search));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void searchListsTheStandInFoundOverWifiAndBluetooth() throws Exception {
        TelescopeStandIn device = null;
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
            // The phone (the host) is on a Wi-Fi network and its Bluetooth is on; the device is nearby.
            ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
            NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
            shadowOf(((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
            ((HomeFragment) page()).getBinding().tvTitle.performClick();
            idle(100);
            Fragment page = page();
            assertTrue(String.valueOf(page), page instanceof DeviceSearchFragment);
            DeviceSearchViewModel search = ((DeviceSearchFragment) page).getViewModel();
            FragmentDeviceSearchBinding view = ((DeviceSearchFragment) page).getBinding();

            // With no device near, the search ends on Search again.
            for (int i = 0; i < 300 && view.c.getVisibility() != View.VISIBLE; i++) idle(50);
            assertEquals("the search did not end", View.VISIBLE, view.c.getVisibility());
            device = TelescopeStandIn.start(new DeviceState(2, "DWARF3_SEARCH", "SN15"), 0, 0, 0, 0, 0,
                    TelescopeStandIn.DISCOVERY_PORT);
            Finger.gotIt(main);
            Finger.tap(view.c);
            List<DeviceInfo> found = null;
            for (int i = 0; i < 300 && (found == null || found.isEmpty() || found.get(0).getSourceType() != SourceType.BOTH
                    || view.u.getVisibility() != View.VISIBLE); i++) {
                // The Wi-Fi search window runs in real time on the app's own threads, which a busy machine
                // slows: wait at least as much real time as the app's clock moves.
                idle(50);
                Thread.sleep(50);
                found = search.getFilteredDevices().getValue();
            }
            // The search ends on its results: the list shows, the searching animation is gone.
            assertEquals("the page stayed on step " + search.getConnectionStep().getValue() + " with " + found,
                    View.VISIBLE, view.u.getVisibility());
            assertEquals(View.GONE, view.p.getVisibility());

            assertNotNull(found);
            assertEquals(String.valueOf(found), 1, found.size());
            assertEquals("DWARF3_SEARCH", found.get(0).getName());
            assertEquals(SourceType.BOTH, found.get(0).getSourceType());
            // Its Wi-Fi answer names its hotspot and the address it answers on.
            assertEquals("DWARF3_SEARCH", found.get(0).getDwarfEcho().getAp().getSsid());
            assertEquals("127.0.0.1", java.net.InetAddress.getByAddress(
                    found.get(0).getDwarfEcho().getAp().getIpv4().toByteArray()).getHostAddress());
        } finally {
            controller.pause().stop().destroy();
            if (device != null) device.stop();
        }
    }

    private Fragment page() {
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main))
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Grants what the app asked for last, as the user would, and returns the permissions asked. */
    private String[] answer() {
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull("no permission was asked", request);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // As the system answers: through Activity's own dispatch, which also ends the pending request.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        idle(400);
        return request.requestedPermissions;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
