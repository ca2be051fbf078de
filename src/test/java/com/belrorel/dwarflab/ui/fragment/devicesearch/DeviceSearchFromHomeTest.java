package com.belrorel.dwarflab.ui.fragment.devicesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.net.discovery.DeviceInfo;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.home.HomeFragment;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.util.ReflectionHelpers;
import unnamed.DeviceSettings;

/**
 * Device search from the device tab: tapping the title asks for the nearby-Wi-Fi and then the Bluetooth
 * permissions and, once both are granted, opens the search page; there a search finds a telescope that the
 * Bluetooth scan reports and lists it.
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
    public void searchListsTheTelescopeTheScanFinds() throws Exception {
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES);
            BluetoothAdapter adapter = ((BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            shadowOf(adapter).setEnabled(true);
            byte[] name = "DWARF_T1".getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09; // complete local name
            System.arraycopy(name, 0, record, 2, name.length);
            ScanRecord scanRecord = (ScanRecord) ScanRecord.class.getMethod("parseFromBytes", byte[].class)
                    .invoke(null, (Object) record);
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(
                    new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), scanRecord, -50, 0L));
            nav.navigate(R.id.navigation_device_search);
            idle(100);
            Fragment page = page();
            assertTrue(String.valueOf(page), page instanceof DeviceSearchFragment);
            DeviceSearchViewModel search = ((DeviceSearchFragment) page).getViewModel();

            ((DeviceSearchFragment) page).getBinding().c.performClick();
            List<DeviceInfo> found = null;
            for (int i = 0; i < 100 && (found == null || found.isEmpty()); i++) {
                idle(50);
                Thread.sleep(20);
                found = search.getFilteredDevices().getValue();
            }

            assertNotNull(found);
            assertEquals(1, found.size());
            assertEquals("DWARF_T1", found.get(0).getName());
        } finally {
            controller.pause().stop().destroy();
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
