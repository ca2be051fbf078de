package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.entity.AtlasGotoTodoBean;
import com.belrorel.dwarflab.ui.activity.album.AlbumActivity;
import com.belrorel.dwarflab.ui.activity.capture.CaptureActivity;
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseJavascriptInterface;
import com.belrorel.dwarflab.ui.fragment.album.AlbumFragment;
import com.belrorel.dwarflab.ui.fragment.album.AlbumScreen;
import com.belrorel.dwarflab.ui.fragment.dialog.AtlasGotoDialog;
import com.belrorel.dwarflab.ui.fragment.home.HomeFragment;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import com.belrorel.dwarflab.ui.webview.CommonWebViewFragment;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import com.belrorel.dwarflab.ui.widget.picker.RulerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belrorel.starmap.Ste;
import com.belrorel.starmap.SteSubObj;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import unnamed.BundleKeys;
import unnamed.TimeUtils;
import unnamed.UserInfoProvider;

/**
 * The sky chart and its GOTO: the atlas opens from the capture screen, its sky turns
 * to a star found by name, a tap selects it into the star card, and the card's GOTO reaches the
 * device, whose tracking opens the capture screen on the target, whose album button opens the album and whose atlas
 * button, the screen made again, goes back to the atlas. A first visit shows the entry guide;
 * the function menu turns the grid on, and a finger reaches it on a phone turned sideways; the mosaic panel estimates one field's time, then the size picked on its ruler, and its help opens the mosaic guide; a star party opened from the community page goes to its target's RA, which the card shows with the target's type and magnitude; the
 * fix that the search screen's location gets turns the sky's observer there.
 */
@RunWith(RobolectricTestRunner.class)
public class AtlasSkyTest {

    @Test
    public void atlasOpensFromCaptureAndATapSelectsTheStarIntoTheCard() throws Exception {
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            AtlasActivity atlas = openFromCaptureAndSelectVega(run);
            SteSubObj selected = (SteSubObj) atlas.getViewModel().getSelectedObject().getValue();
            assertTrue(String.valueOf(selected.getNames()), selected.getNames().contains("NAME Vega"));
            assertEquals(18.6, selected.getRa(), 0.1);
            assertEquals(selected.displayName(), atlas.getBinding().textViewDetail10.getText().toString());
            assertTrue(atlas.getBinding().textViewDetail11.getText().toString().startsWith("18h"));
            // The clock ticks off the main thread and shows the sky's time.
            assertTrue(atlas.getBinding().textViewDetail19.getText().length() > 0);

            // The function menu lists the sky's layers; its grid row turns the grid on.
            atlas.getBinding().imageViewLogo.performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertNotNull("no function menu", menu);
            View content = menu.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(AtlasRun.WIDTH, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(AtlasRun.HEIGHT, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            RecyclerView rows = content.findViewById(R.id.recyclerView);
            assertEquals(5, rows.getChildCount());
            assertEquals(0, Ste.getModulePropertyDouble("core.lines.azimuthal", "visible"), 0);
            rows.getChildAt(0).performClick();
            assertTrue("the grid stays off", AtlasRun.waitFor(() -> Ste.getModulePropertyDouble("core.lines.azimuthal", "visible") == 1));
        }
    }

    @Test
    public void gotoFromTheCardReachesTheDeviceAndOpensCapture() throws Exception {
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            AtlasActivity atlas = openFromCaptureAndSelectVega(run);
            // The card's object becomes the goto target once the button's lock has passed.
            String name = ((SteSubObj) atlas.getViewModel().getSelectedObject().getValue()).displayName();
            assertTrue("goto button stays off", AtlasRun.waitFor(() -> atlas.getBinding().appCompatImageViewShare.isEnabled()
                    && atlas.getViewModel().getGotoTodo() != null && name.equals(atlas.getViewModel().getGotoTodo().getTargetName()), 60));
            atlas.getBinding().appCompatImageViewShare.performClick();
            assertTrue("no goto dialog", atlas.getGotoDialog() instanceof AtlasGotoDialog);

            assertTrue("the device got no goto", AtlasRun.waitFor(() -> name.equals(run.state.gotoTarget)));
            assertEquals(18.6, run.state.gotoRa, 0.1);
            assertEquals(38.8, run.state.gotoDec, 0.1);
            Intent capture = AtlasRun.started(atlas, CaptureActivity.class);
            assertTrue(capture.getBooleanExtra(BundleKeys.INSTANCE.fromAtlasKey(), false));
            assertEquals(name, ((AtlasGotoTodoBean) capture.getSerializableExtra(BundleKeys.INSTANCE.atlasGotoBeanKey())).getTargetName());

            // That capture screen's album button opens the album screen, which lists the device's media.
            ActivityController<CaptureActivity> captureScreen = Robolectric.buildActivity(CaptureActivity.class, capture).setup();
            ActivityController<AlbumActivity> album = null;
            try {
                captureScreen.get().findViewById(R.id.iv_open_album).performClick();
                album = Robolectric.buildActivity(AlbumActivity.class, AtlasRun.started(captureScreen.get(), AlbumActivity.class)).setup();
                AtlasRun.waitFor(() -> false, 2);
                NavHostFragment host = (NavHostFragment) album.get().getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment_activity_album);
                assertNotNull(AlbumScreen.tile((AlbumFragment) host.getChildFragmentManager().getPrimaryNavigationFragment(), m -> true));
            } finally {
                if (album != null) album.pause().stop().destroy();
                captureScreen.pause().stop().destroy();
            }
            // Made again from its saved state (as on a turn of the phone), that capture screen's atlas button goes back to the atlas.
            ActivityController<CaptureActivity> again = Robolectric.buildActivity(CaptureActivity.class, capture).setup(new android.os.Bundle());
            try {
                again.get().findViewById(R.id.tv_atlas).performClick();
                assertTrue("a second atlas opens", again.get().isFinishing());
            } finally {
                again.pause().stop().destroy();
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void mosaicPanelHelpOpensTheMosaicGuide() throws Exception {
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            // Screens that the manifest does not declare cannot be started.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            AtlasActivity atlas = run.openFromTab();
            // A first visit shows the entry guide, which points at the search.
            assertNotNull("no entry guide", atlas.getSupportFragmentManager().findFragmentByTag("ActivityGuideDialogFragment.guide_altas_3.4.1"));
            atlas.getBinding().imageViewThumb.performClick();
            AtlasRun.waitFor(() -> false, 2);
            assertEquals(View.VISIBLE, atlas.getBinding().astronomicalMosaicPanel.getVisibility());
            View close = atlas.getBinding().astronomicalMosaicPanel.findViewById(R.id.btn_close);
            int[] at = new int[2];
            boolean onScreen = AtlasRun.waitFor(() -> {
                close.getLocationInWindow(at);
                return at[1] + close.getHeight() <= atlas.getWindow().getDecorView().getHeight();
            }, 20);
            assertTrue("the panel's Close lies below the screen: " + at[1] + " + " + close.getHeight() + " of "
                    + atlas.getWindow().getDecorView().getHeight(), onScreen);
            // A 1.0 x 1.0 mosaic is one field: the device's estimate of its 100 frames of 15 s.
            TextView estimate = atlas.getBinding().astronomicalMosaicPanel.findViewById(R.id.tv_duration);
            String oneField = TimeUtils.formatDuration(atlas, 100 * 15);
            assertTrue("estimate " + estimate.getText(), AtlasRun.waitFor(() -> oneField.contentEquals(estimate.getText())));
            // 1.6 x 1.8 picked on the ruler, an axis each, is two fields by two.
            View panel = atlas.getBinding().astronomicalMosaicPanel;
            RulerView ruler = panel.findViewById(R.id.mosaic_scale_picker);
            panel.findViewById(R.id.btn_horizontal).performClick();
            drag(ruler, 6);
            assertEquals("1.6x", ((TextView) panel.findViewById(R.id.btn_horizontal)).getText().toString());
            panel.findViewById(R.id.btn_vertical).performClick();
            assertEquals("the ruler stays on the other axis's value", 0, ruler.getCurrentScaleIndex());
            drag(ruler, 8);
            assertEquals("1.8x", ((TextView) panel.findViewById(R.id.btn_vertical)).getText().toString());
            String fourFields = TimeUtils.formatDuration(atlas, 4 * 100 * 15);
            assertTrue("estimate " + estimate.getText(), AtlasRun.waitFor(() -> fourFields.contentEquals(estimate.getText())));
            panel.findViewById(R.id.btn_horizontal).performClick();
            assertEquals(6, ruler.getCurrentScaleIndex());
            atlas.getBinding().astronomicalMosaicPanel.findViewById(R.id.btn_help).performClick();
            Intent guide = AtlasRun.started(atlas, MosaicGuideActivity.class);
            ActivityController<MosaicGuideActivity> opened = Robolectric.buildActivity(MosaicGuideActivity.class, guide).setup();
            opened.pause().stop().destroy();
        }
    }

    /** On a phone turned sideways the side column's last control, the function menu, lies whole on the screen and a finger opens it. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land-xxhdpi")
    public void functionMenuOpensByFingerOnALandscapePhone() throws Exception {
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            AtlasActivity atlas = run.openFromTab();
            View function = atlas.getBinding().imageViewLogo;
            int[] at = new int[2];
            function.getLocationInWindow(at);
            int screen = atlas.getWindow().getDecorView().getHeight();
            assertTrue("the function menu lies below the screen: " + at[1] + " + " + function.getHeight() + " of " + screen,
                    at[1] + function.getHeight() <= screen);
            Finger.tap(function);
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue("no function menu", menu != null && menu.isShowing());
        }
    }

    /** Drags the ruler left by that many ticks, slowly, and lets go. */
    private static void drag(RulerView ruler, int ticks) {
        float x = 400, slop = ViewConfiguration.get(ruler.getContext()).getScaledTouchSlop() + 1;
        float[] xs = {x, x - slop, x - slop - ticks * ruler.getScaleGap(), x - slop - ticks * ruler.getScaleGap()};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            MotionEvent e = MotionEvent.obtain(0, i * 1000L, actions[i], xs[i], 40, 0);
            ruler.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The page names the party's field by its centre, RA in degrees (279.23 is 18.62 hours). */
    @Test
    public void starPartyFromTheCommunityPageGoesToItsTargetsRa() throws Exception {
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            ((BottomNavigationView) run.main.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            ActivityController<NavActivity> web = Robolectric.buildActivity(NavActivity.class, AtlasRun.started(run.main.get(), NavActivity.class)).setup();
            try {
                CommonWebViewFragment page = null;
                for (Fragment f : web.get().getSupportFragmentManager().getFragments()) {
                    if (f instanceof CommonWebViewFragment) page = (CommonWebViewFragment) f;
                }
                PhotonVerseJavascriptInterface bridge =
                        (PhotonVerseJavascriptInterface) shadowOf(page.getWebView()).getJavascriptInterface("Android");
                JSONObject range = new JSONObject().put("centerRa", 279.23).put("centerDec", 38.78).put("targetName", "Vega");
                JSONObject party = new JSONObject().put("title", "Vega party").put("rangeConfig", range);
                bridge.postMessage(new JSONObject().put("type", "openStarMap").put("taskDetail", party.toString()).toString());
                AtlasActivity atlas = run.open(AtlasRun.started(web.get(), AtlasActivity.class));

                assertEquals("Vega", atlas.getBinding().textViewDetail10.getText().toString());
                // The card gives the target's place: its RA and Dec, and its azimuth and altitude here.
                assertTrue(atlas.getBinding().textViewDetail11.getText().toString(), atlas.getBinding().textViewDetail11.getText().toString().startsWith("18h 36m"));
                assertTrue(atlas.getBinding().textViewDetail4.getText().length() > 0);
                // Its type and magnitude come from the catalogue by the target's name.
                assertTrue("no magnitude", AtlasRun.waitFor(() -> "0.03".equals(atlas.getBinding().textViewDetail15.getText().toString())));
                assertEquals(atlas.getString(R.string.camera_astro_celestial__star), atlas.getBinding().textViewDetail13.getText().toString());
                atlas.getBinding().appCompatImageViewShare.performClick();
                assertTrue("the device got no goto", AtlasRun.waitFor(() -> "Vega".equals(run.state.gotoTarget)));
                assertEquals(18.615, run.state.gotoRa, 1e-3);
                assertEquals(38.78, run.state.gotoDec, 1e-9);
            } finally {
                web.pause().stop().destroy();
            }
        }
    }

    @Test
    public void theSearchScreensLocationFixReachesTheSky() throws Exception {
        try (AtlasRun run = new AtlasRun(null)) {
            LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
            shadowOf(locations).setProviderEnabled(LocationManager.FUSED_PROVIDER, false);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            UserInfoProvider.INSTANCE.setAutoLocation(true);
            AtlasActivity atlas = run.openFromTab();
            run.showSky();
            atlas.findViewById(R.id.iv_search).performClick();
            Intent searchIntent = shadowOf(atlas).getNextStartedActivityForResult().intent;
            ActivityController<StarSearchActivity> search = Robolectric.buildActivity(StarSearchActivity.class, searchIntent).setup();
            try {
                AtlasRun.waitFor(() -> false, 2);
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(51.4778);
                fix.setLongitude(-0.0015);
                fix.setTime(System.currentTimeMillis());
                shadowOf(search.get().getLocationManager()).simulateLocation(fix);
                assertTrue("the sky's observer did not move", AtlasRun.waitFor(() ->
                        Math.abs(Ste.getModulePropertyDouble("observer", "latitude") - Math.toRadians(51.4778)) < 1e-9));
                assertEquals(Math.toRadians(-0.0015), Ste.getModulePropertyDouble("observer", "longitude"), 1e-9);
            } finally {
                search.pause().stop().destroy();
            }
        }
    }

    /**
     * Home's capture button, the capture screen's atlas button, the sky's surface and Vega selected.
     */
    private static AtlasActivity openFromCaptureAndSelectVega(AtlasRun run) throws Exception {
        NavHostFragment host = (NavHostFragment) run.main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        HomeFragment home = (HomeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("capture button disabled", AtlasRun.waitFor(() -> home.getBinding().tvEnterCapture.isEnabled()));
        home.getBinding().tvEnterCapture.performClick();
        Intent[] captureIntent = new Intent[1];
        assertTrue("capture not started", AtlasRun.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(run.main.get()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null
                        && CaptureActivity.class.getName().equals(next.intent.getComponent().getClassName())) captureIntent[0] = next.intent;
            }
            return captureIntent[0] != null;
        }));
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, captureIntent[0]).setup();
        try {
            capture.get().findViewById(R.id.tv_atlas).performClick();
            AtlasActivity atlas = run.open(AtlasRun.started(capture.get(), AtlasActivity.class));
            run.showSky();
            run.selectVega(atlas);
            return atlas;
        } finally {
            capture.pause().stop().destroy();
        }
    }
}
