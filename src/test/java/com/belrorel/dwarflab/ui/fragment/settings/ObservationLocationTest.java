/*
 * Tests that the observation location on the Location settings page becomes the app's location.
 * The first test turns the automatic switch on with location permission and a simulated GPS fix,
 * and expects the fix in App.locationLiveData and UserInfoProvider. The second types signed manual
 * coordinates and expects an out-of-range latitude to be refused. The third turns the switch on
 * without permission and expects it to stay off, with a request to allow location. Each test
 * starts the app's services, opens MainActivity, reaches the page, drives it on the main looper
 * and destroys the activity in a finally block.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.databinding.ViewLocationSetBinding;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.tencent.mmkv.MMKV;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;
import unnamed.UserInfoProvider;

/** Observation location: an automatic fix or manual coordinates on Settings → Location become the app's location. */
@RunWith(RobolectricTestRunner.class)
public class ObservationLocationTest {
    /** Where the star search reads whether the location is taken automatically. */
    private static final String AUTO_KEY = "data_location_set_location_automatically";

    @Test
    public void automaticLocationTakesThePhoneFix() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        // The service agreement is marked agreed before initServices, as in every test here.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        // Auto location starts off, so the single click below turns it on rather than off.
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        // With both location permissions granted, the switch can stay on; the third test shows the
        // refusal without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.25);
        fix.setLongitude(8.5);
        fix.setAccuracy(5);
        // Time, elapsed realtime and accuracy make the fix a complete Location with a current
        // timestamp.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // SettingsRoute.open taps the Settings tab and then the Location row, so the page is
            // reached the way a user reaches it.
            ViewLocationSetBinding page = ((LocationFragment) SettingsRoute.open(controller.get(), SettingsType.Location))
                    .getBinding().includedLayout;

            page.switchAutoLocation.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(page.switchAutoLocation.isChecked());
            // The default passed is false, so this passes only if true was actually written under
            // AUTO_KEY.
            assertTrue("the star search reads it as manual", MMKV.defaultMMKV().decodeBool(AUTO_KEY, false));
            // The fix is sent again on each pass, so it reaches whatever listener the app has
            // registered by then. The 20 ms sleep lets other threads run, and idling delivers
            // queued main-looper work. The loop ends once the live data holds a value or after 60
            // s.
            for (long end = System.currentTimeMillis() + 60_000; app.locationLiveData().getValue() == null && System.currentTimeMillis() < end; ) {
                // the phone's GPS has a fix
                shadowOf(controller.get().getSystemService(LocationManager.class)).simulateLocation(fix);
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Location used = app.locationLiveData().getValue();
            // 47.25 and 8.5 are exact binary fractions, so a 1e-9 tolerance is in effect an exact
            // match.
            assertEquals(47.25, used.getLatitude(), 1e-9);
            assertEquals(8.5, used.getLongitude(), 1e-9);
            // The stored latitude follows the phone's fix too, not just the live data.
            assertEquals(47.25, UserInfoProvider.INSTANCE.getLatitude(), 1e-9);
        } finally {
            // The activity is torn down in finally, so a failed assertion still leaves no running
            // activity behind.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void manualCoordinatesAreStoredAndOutOfRangeOnesRejected() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        // Zeroed coordinates ensure the values checked below come only from this test's typing.
        UserInfoProvider.INSTANCE.setLatitude(0);
        UserInfoProvider.INSTANCE.setLongitude(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // The page is opened by navigating straight to its destination rather than through the
            // Settings tab.
            host.getNavController().navigate(R.id.navigation_location, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            ViewLocationSetBinding page = ((LocationFragment) host.getChildFragmentManager()
                    .getPrimaryNavigationFragment()).getBinding().includedLayout;

            // The sign is set apart from the digits. After this tap, typing 31.5 is expected to
            // store -31.5.
            page.tvLatitudeSign.performClick(); // north -> south
            shadowOf(Looper.getMainLooper()).idle();
            page.etLatitude.setText("31.5");
            page.etLongitude.setText("121.25");
            // Idling lets the text watchers run before the stored values are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("S", page.tvLatitudeSign.getText().toString());
            assertEquals(-31.5, UserInfoProvider.INSTANCE.getLatitude(), 1e-9);
            assertEquals(121.25, UserInfoProvider.INSTANCE.getLongitude(), 1e-9);
            Location used = app.locationLiveData().getValue();
            assertEquals(-31.5, used.getLatitude(), 1e-9);
            assertEquals(121.25, used.getLongitude(), 1e-9);

            // 95 is beyond the 90° limit of a latitude. The tip shows the error text and the last
            // valid value, -31.5, stays stored.
            page.etLatitude.setText("95");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(StringResourceIds.settings_location_9), page.tvLatitudeTip.getText().toString());
            assertEquals(-31.5, UserInfoProvider.INSTANCE.getLatitude(), 1e-9);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void automaticLocationWithoutPermissionFallsBackToManualAndAsks() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_location, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            ViewLocationSetBinding page = ((LocationFragment) host.getChildFragmentManager()
                    .getPrimaryNavigationFragment()).getBinding().includedLayout;

            // Both permissions are left ungranted on purpose.
            page.switchAutoLocation.performClick(); // no location permission granted
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.switchAutoLocation.isChecked());
            assertEquals(View.VISIBLE, page.itemLocationManually.getVisibility());
            assertFalse(UserInfoProvider.INSTANCE.isAutoLocation());
            // The default passed is true, so this passes only if false was actually written under
            // AUTO_KEY.
            assertFalse("the star search reads it as automatic", MMKV.defaultMMKV().decodeBool(AUTO_KEY, true));
            // The latest alert dialog must be showing, so asking for permission happens at once on
            // the click.
            assertTrue("the user is asked to allow location", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
