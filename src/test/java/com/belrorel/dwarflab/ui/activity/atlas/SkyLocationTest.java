/*
 * Tests of the sky location: each one sets up the shadowed LocationManager and the stored location
 * settings in UserInfoProvider, opens StarSearchActivity, and then checks the app's location
 * LiveData, the dialog shown or the activity started. The @Before step turns off the network and
 * fused providers, so GPS is the only provider a test can turn on. Controllers are torn down in
 * finally blocks. withText searches a dialog's view tree for a label by its string.
 */
package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.location.LocationActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;
import unnamed.UserInfoProvider;

/** Location for the sky: the sky search takes its location from a GPS fix, or, with none to be had, leads to the location screen. */
@RunWith(RobolectricTestRunner.class)
public class SkyLocationTest {

    /**
     * Set fresh before each test from the Robolectric application.
     */
    private App app;
    private LocationManager locations;

    @Before
    public void startApp() {
        app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With network and fused providers off, a fix can only come from GPS.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.FUSED_PROVIDER, false);
    }

    @Test
    public void gpsFixBecomesTheSkyLocation() {
        // Permissions granted, location on, GPS enabled and auto location chosen: the GPS path is
        // the one under test.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        UserInfoProvider.INSTANCE.setAutoLocation(true);
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(51.4778);
            fix.setLongitude(-0.0015);
            // The fix carries the current time, so it is a present reading rather than an old one.
            fix.setTime(System.currentTimeMillis());
            shadowOf(controller.get().getLocationManager()).simulateLocation(fix); // the fix reaches the screen's listener
            shadowOf(Looper.getMainLooper()).idle();
            // The provider name shows the value came from the simulated GPS fix rather than from
            // stored coordinates; each coordinate must match within 1e-9.
            Location used = app.locationLiveData().getValue();
            assertEquals(LocationManager.GPS_PROVIDER, used.getProvider());
            assertEquals(51.4778, used.getLatitude(), 1e-9);
            assertEquals(-0.0015, used.getLongitude(), 1e-9);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void withoutGpsOrCoordinatesSetManuallyOpensTheLocationScreen() {
        // GPS is off and the stored coordinates are both 0, and the screen is expected to ask with
        // the LocatePermissionDialog.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        UserInfoProvider.INSTANCE.setLatitude(0);
        UserInfoProvider.INSTANCE.setLongitude(0);
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            StarSearchActivity search = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment dialog = search.getSupportFragmentManager().findFragmentByTag("LocatePermissionDialog");
            assertNotNull("the location dialog is shown", dialog);
            // Searches the dialog's whole window view tree, so the label is found wherever the
            // layout nests it.
            View manual = withText(((DialogFragment) dialog).requireDialog().getWindow().getDecorView(),
                    search.getString(StringResourceIds.settings_18));
            assertNotNull("a set-manually choice", manual);
            TextView open = (TextView) withText(((DialogFragment) dialog).requireDialog().getWindow().getDecorView(),
                    search.getString(StringResourceIds.settings_17));
            assertEquals("the positive choice is not the highlighted one",
                    search.getColor(com.belrorel.dwarflab.R.color.dl_color_primary_dark), open.getCurrentTextColor());
            while (!manual.hasOnClickListeners() && manual.getParent() instanceof View) manual = (View) manual.getParent();
            manual.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The set-manually choice must have started LocationActivity for a result.
            Intent started = shadowOf(search).getNextStartedActivityForResult().intent;
            assertEquals(LocationActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void manualCoordinatesAreTheSkyLocationWhenNotAutomatic() {
        // Auto location off, with Sydney's coordinates stored by hand.
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        UserInfoProvider.INSTANCE.setLatitude(-33.86);
        UserInfoProvider.INSTANCE.setLongitude(151.21);
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            Location used = app.locationLiveData().getValue();
            // The provider "manually" marks a location built from the stored coordinates.
            assertEquals("manually", used.getProvider());
            assertEquals(-33.86, used.getLatitude(), 1e-9);
            assertEquals(151.21, used.getLongitude(), 1e-9);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text matches, in child order, or
     * null if none does; contentEquals also matches styled text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
