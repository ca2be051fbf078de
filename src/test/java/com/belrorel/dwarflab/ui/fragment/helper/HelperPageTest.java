/*
 * Drives the app under Robolectric to check the help page for location settings. The agreement
 * flag and initServices run before MainActivity is built. SettingsRoute opens the location page,
 * its help button is clicked, and SettingsRoute.current then yields the HelperFragment, whose two
 * text views are checked against string resources.
 */
package com.belrorel.dwarflab.ui.fragment.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.LocationFragment;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.base.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;

/** Helper pages: the location page's help opens a helper page that shows the title and text it was given. */
@RunWith(RobolectricTestRunner.class)
public class HelperPageTest {

    @Test
    public void locationHelpShowsItsTitleAndContent() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        // initServices runs after the agreement flag is set and before the activity is built,
        // matching the order the other tests here use.
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            LocationFragment location = (LocationFragment) SettingsRoute.open(main, SettingsType.Location);
            // The click reaches the help button through the page's binding, where includedLayout
            // holds the shared header.
            location.getBinding().includedLayout.btnHelp.performClick();
            // Running the main looper lets any work the click posted finish before
            // SettingsRoute.current reads which page is showing.
            ShadowLooper.idleMainLooper();

            HelperFragment helper = (HelperFragment) SettingsRoute.current(main);
            // The title in hintText must equal settings_location_11 exactly.
            assertEquals(app.getString(StringResourceIds.settings_location_11), helper.getBinding().hintText.getText().toString());
            String content = helper.getBinding().label.getText().toString();
            // The body in label only has to contain settings_location_12, so extra text around it
            // still passes. The full content is the failure message, so a failed run shows what
            // was actually displayed.
            assertTrue(content, content.contains(app.getString(StringResourceIds.settings_location_12)));
        } finally {
            // The activity goes through pause, stop and destroy even when an assertion above
            // fails.
            controller.pause().stop().destroy();
        }
    }
}
