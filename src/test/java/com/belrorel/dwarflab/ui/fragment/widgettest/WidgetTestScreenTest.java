/*
 * Checks navigation to the debug widget test page. From the start destination, recorded as home,
 * the test follows the home-to-widget-test action and confirms the destination. It then leaves
 * once with the page's own back button and once with the system back dispatcher, each time
 * expecting home again. Each step is followed by idling the main looper, so the navigation is
 * applied before the destination is read.
 */
package com.belrorel.dwarflab.ui.fragment.widgettest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Debug screens: the widget test page opens from home by its debug action, and its back button and system back return home. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTestScreenTest {

    @Test
    public void widgetTestOpensFromHomeAndBackReturnsHome() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            NavController nav = host.getNavController();
            // Whatever destination the graph starts on is recorded, so the test does not depend on
            // the start destination's id.
            int home = nav.getCurrentDestination().getId();

            nav.navigate(R.id.action_homeFragment_to_widgetTestFragment);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.id.navigation_widget_test, nav.getCurrentDestination().getId());
            ((WidgetTestFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).getBinding().btnBack.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home, nav.getCurrentDestination().getId());

            // Navigates again so that system back is tested from the same stack the button was
            // tested from.
            nav.navigate(R.id.action_homeFragment_to_widgetTestFragment);
            shadowOf(Looper.getMainLooper()).idle();
            main.getOnBackPressedDispatcher().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(home, nav.getCurrentDestination().getId());
        } finally {
            // In finally so a failed assertion still destroys the activity.
            controller.pause().stop().destroy();
        }
    }
}
