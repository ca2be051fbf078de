package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.databinding.ViewLocationSetBinding;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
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

/** Job 85, observation location: manual coordinates typed on Settings → Location are stored and become the app's location. */
@RunWith(RobolectricTestRunner.class)
public class ObservationLocationTest {

    @Test
    public void manualCoordinatesAreStoredAndOutOfRangeOnesRejected() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        UserInfoProvider.INSTANCE.setAutoLocation(false);
        UserInfoProvider.INSTANCE.setLatitude(0);
        UserInfoProvider.INSTANCE.setLongitude(0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_location, new Bundle());
            shadowOf(Looper.getMainLooper()).idle();
            ViewLocationSetBinding page = ((LocationFragment) host.getChildFragmentManager()
                    .getPrimaryNavigationFragment()).getBinding().includedLayout;

            page.tvLatitudeSign.performClick(); // north -> south
            shadowOf(Looper.getMainLooper()).idle();
            page.etLatitude.setText("31.5");
            page.etLongitude.setText("121.25");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("S", page.tvLatitudeSign.getText().toString());
            assertEquals(-31.5, UserInfoProvider.INSTANCE.getLatitude(), 1e-9);
            assertEquals(121.25, UserInfoProvider.INSTANCE.getLongitude(), 1e-9);
            Location used = app.locationLiveData().getValue();
            assertEquals(-31.5, used.getLatitude(), 1e-9);
            assertEquals(121.25, used.getLongitude(), 1e-9);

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

            page.switchAutoLocation.performClick(); // no location permission granted
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(page.switchAutoLocation.isChecked());
            assertEquals(View.VISIBLE, page.itemLocationManually.getVisibility());
            assertFalse(UserInfoProvider.INSTANCE.isAutoLocation());
            assertTrue("the user is asked to allow location", ShadowAlertDialog.getLatestAlertDialog().isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
