package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseJavascriptInterface;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A star party created: the community page opens the atlas on its together panel; a signed-in
 * user's party on the star selected in the sky, named and with an end day, is published to the cloud.
 */
@RunWith(RobolectricTestRunner.class)
public class StarPartyPublishTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void aPartyOnTheSelectedStarIsPublished() throws Exception {
        AccountScreens.startOnline();
        try (AtlasRun run = new AtlasRun(null)) {
            AccountScreens.waitOnline();
            // Registers a fresh account through the main screen, so the publish request is sent as
            // a signed-in user.
            AccountScreens.register(run.main.get(), cloud, "vega@mail.test", "Lyra2024x");
            ((BottomNavigationView) run.main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            // A condition that never holds turns the wait into a fixed pause of its full length.
            AtlasRun.waitFor(() -> false, 2);
            // The screen the main activity started is built from its recorded intent.
            ActivityController<NavActivity> web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(run.main.get(), NavActivity.class)).setup();
            try {
                AtlasRun.waitFor(() -> false, 2);
                CommonWebViewFragment page = AtlasRun.find(web.get().getSupportFragmentManager(), CommonWebViewFragment.class);
                ((PhotonVerseJavascriptInterface) shadowOf(page.getWebView()).getJavascriptInterface("Android"))
                        .postMessage("{\"type\":\"createStarParty\"}");
                // The atlas is opened from the intent the web screen started in response to the
                // message.
                AtlasActivity atlas = run.open(AtlasRun.started(web.get(), AtlasActivity.class));
                run.showSky();
                run.selectVega(atlas);
                atlas.getBinding().astronomicalTogetherPanel.findViewById(R.id.btnNext).performClick();
                AtlasRun.waitFor(() -> false, 2);

                TogetherPublicFragment form = AtlasRun.find(atlas.getSupportFragmentManager(), TogetherPublicFragment.class);
                assertNotNull("no publish form", form);
                form.getBinding().etName.setText("Vega party");
                form.getBinding().tvEndTime.performClick();
                AtlasRun.waitFor(() -> false, 2);
                // A finger on tomorrow in the calendar (the next month's page first, when tomorrow lies there) ends the party then.
                StarSearchFilterTimeFragment calendar = AtlasRun.find(form.getChildFragmentManager(), StarSearchFilterTimeFragment.class);
                LocalDate tomorrow = LocalDate.now().plusDays(1);
                // When tomorrow is the first of a month, the calendar still shows the current
                // month, so it pages forward first.
                if (tomorrow.getDayOfMonth() == 1) Finger.tap(calendar.requireView().findViewById(R.id.btnNext));
                AtlasRun.waitFor(() -> false, 2);
                View day = AtlasRun.day(calendar.requireView(), tomorrow.getDayOfMonth());
                assertNotNull("no day to tap in the calendar", day);
                Finger.tap(day);
                // The calendar's right button confirms the chosen day into the form.
                Finger.tap(calendar.getBinding().buttonLayout.btnRight);
                assertTrue("next stays off", AtlasRun.waitFor(() -> form.getBinding().btnNext.isEnabled()));
                form.getBinding().btnNext.performClick();

                assertTrue("nothing published", AtlasRun.waitFor(() -> !cloud.state().starParties().isEmpty()));
                JsonObject party = cloud.state().starParties().get(0).getAsJsonObject();
                assertEquals("Vega party", party.get("title").getAsString());
                // The party must expire on tomorrow's date at 23:59, which is the end of that day.
                assertTrue(party.get("expiresAt").getAsString(), party.get("expiresAt").getAsString().startsWith(tomorrow + "T23:59"));
                JsonObject range = party.getAsJsonObject("rangeConfig");
                // Vega's right ascension (279.23 degrees) and declination (38.78 degrees) must
                // match within 0.1 degree, which shows the party is centred on the selected star.
                assertEquals(279.23, range.get("centerRa").getAsDouble(), 0.1);
                assertEquals(38.78, range.get("centerDec").getAsDouble(), 0.1);
                // Published: the party's page opens and the atlas closes.
                AtlasRun.started(atlas, NavActivity.class);
                // After publishing, the atlas has to finish on its own.
                assertTrue(AtlasRun.waitFor(atlas::isFinishing));
            } finally {
                web.pause().stop().destroy();
            }
        }
    }
}
