/*
 * Robolectric tests drive StarSearchActivity through an ActivityController, idling the main looper
 * so that posted fragment transactions and list updates run before anything is checked. Each test
 * tears its controller down in a finally block. Tests that store a tab index in ConfigStore remove
 * it again, so later tests open on the default tab. The two private helpers poll the same way:
 * waitFor idles the looper and re-checks a condition for up to a minute, and gotoButtonOfFound
 * uses it to wait until the filtered list's first row shows the typed name. The GOTO test also
 * uses AtlasRun to open the atlas and hand the search result back to it.
 */
package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchFragment;
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchSortFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.LoginSession;
import unnamed.StarDataPaths;
import unnamed.ViewIds;

/** The star search screen opens with its first list page, the atlas opens it for a result, and a name typed in finds its object. */
@RunWith(RobolectricTestRunner.class)
public class AtlasStarSearchTest {

    /**
     * Runs before every test; the agreement flag is set before initServices is called, matching
     * the order in which the app would have them.
     */
    @Before
    public void startApp() {
        // A later start: consent was given, so the app's services run before the screens open.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    @Test
    public void starSearchOpensWithItsListPage() {
        // setup() takes the activity through create, start and resume, but fragments added by
        // posted transactions may not be in place yet, hence the idle on the next line.
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchFragment page = null;
            // Every top-level fragment is scanned; only a resumed StarSearchFragment counts, and
            // if there are several the last one wins.
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StarSearchFragment && f.isResumed()) page = (StarSearchFragment) f;
            }
            assertNotNull("a StarSearchFragment resumed", page);
        } finally {
            // Ends the lifecycle in Android's own order even when an assertion fails, so no
            // activity from this test stays alive into the next.
            controller.pause().stop().destroy();
        }
    }

    /** A list page the system makes again, as after a rotation, keeps its sort type. */
    @Test
    public void recreatedListPageKeepsItsSortType() {
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            // recreate saves instance state, destroys the activity and builds it again, so the
            // page found below is the one restored from saved state, not a fresh one.
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchFragment page = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StarSearchFragment && f.isResumed()) page = (StarSearchFragment) f;
            }
            assertNotNull("a StarSearchFragment resumed", page);
            // The sort type has to survive the saved-state round trip; a null here means the
            // restored page did not get it back.
            assertNotNull("the recreated page lost its sort type", page.getSortType());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sortPageFirstOpensItsSecondTab() {
        // The screen reopens on its last tab, here the sort page; nothing was sorted before.
        ConfigStore.putInt(BundleKeys.Args.tabIndexKey, 2);
        // With no stored sort page, the sort screen falls to its default, which the assertion
        // below expects to be the second tab.
        ConfigStore.remove(BundleKeys.INSTANCE.starSortPageKey());
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchSortFragment sort = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StarSearchSortFragment) sort = (StarSearchSortFragment) f;
            }
            assertNotNull("the sort page opened", sort);
            // ViewPager positions count from 0, so 1 is the second tab.
            assertEquals(1, sort.getBinding().viewPager.getCurrentItem());
        } finally {
            controller.pause().stop().destroy();
            // Removed after the controller is destroyed so the stored tab does not make other
            // tests open on the sort page.
            ConfigStore.remove(BundleKeys.Args.tabIndexKey);
        }
    }

    /** A list of the sort page pulled down reloads and its refresh ends. */
    @Test
    public void pulledListEndsItsRefresh() throws Exception {
        StarDataPaths.getInstance().getStarDataDir(); // the star data is on the phone
        ConfigStore.putInt(BundleKeys.Args.tabIndexKey, 2);
        ConfigStore.remove(BundleKeys.INSTANCE.starSortPageKey());
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchFragment page = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                // The list pages live inside the sort fragment's ViewPager as child fragments; the
                // user-visible hint picks the page the pager shows among those attached.
                if (f instanceof StarSearchSortFragment) {
                    for (Fragment c : f.getChildFragmentManager().getFragments()) {
                        if (c instanceof StarSearchFragment && c.getUserVisibleHint()) page = (StarSearchFragment) c;
                    }
                }
            }
            SmartRefreshLayout refresh = page.getBinding().refreshLayout;
            boolean[] refreshed = new boolean[1]; // a quick reload passes the state before a wait can look
            refresh.setOnMultiListener(new SimpleMultiListener() {
                @Override
                public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                    // The or-assignment makes the flag sticky: once Refreshing has been seen, the
                    // later return to None does not clear it.
                    refreshed[0] |= newState == RefreshState.Refreshing;
                }
            });
            // Starts a refresh at once with a 1 ms pull animation at full drag rate; animationOnly
            // false lets the refresh listener run, so the page really reloads rather than only
            // animating.
            refresh.autoRefresh(0, 1, 1f, false);
            assertTrue("the pull did not refresh", waitFor(() -> {
                // idleFor moves the paused looper clock on by 100 ms each poll, so the layout's
                // timed animations and delayed finishes can progress; a plain idle only runs tasks
                // already due.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                return refreshed[0];
            }));
            assertTrue("the refresh never ends", waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                // The layout returns to None only after the page has finished its reload and
                // closed the header.
                return refresh.getState() == RefreshState.None;
            }));
        } finally {
            controller.pause().stop().destroy();
            // Cleared so other tests do not reopen on the sort page.
            ConfigStore.remove(BundleKeys.Args.tabIndexKey);
        }
    }

    /**
     * Near the north pole (latitude 89) Vega stays about 39 degrees high and Acrux far below the
     * horizon: the atlas's search finds each by name, its GOTO is refused for Acrux, and for Vega it
     * goes on and hands Vega back to the atlas as its goto target.
     */
    @Test
    public void searchFindsAnObjectByNameAndItsGotoChecksTheHorizon() throws Exception {
        // The login expires one hour (3,600,000 ms) after now and is installed as the app's
        // logged-in session before the atlas opens.
        LoginInfo login = new LoginInfo("Bearer t", null, System.currentTimeMillis() + 3_600_000L, 1, "Vega", "r",
                "u7", "vega@mail.test", "Bearer", "EU");
        ((App) RuntimeEnvironment.getApplication()).getLoginUser().setValue(new LoginSession("Bearer t", "u7", login));
        StarDataPaths.getInstance().getStarDataDir(); // the star data is on the phone
        // try-with-resources closes the atlas run at the end of the block, even when an assertion
        // fails.
        try (AtlasRun run = new AtlasRun(AtlasRun.device())) {
            AtlasActivity atlas = run.openFromTab();
            atlas.findViewById(R.id.iv_search).performClick();
            // Robolectric records a started activity instead of running it, so the search screen
            // is built here from that same intent and keeps whatever extras the atlas put in.
            Intent searchIntent = shadowOf(atlas).getNextStartedActivityForResult().intent;
            ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class, searchIntent).setup();
            try {
                StarSearchActivity search = controller.get();
                gotoButtonOfFound(search, "Acrux").performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // A refused GOTO leaves the search screen open and shows a dialog fragment instead
                // of returning a result.
                assertFalse("a GOTO below the horizon is refused", search.isFinishing());
                boolean refusal = false;
                // Any DialogFragment counts; the or-assignment keeps the flag true once one is
                // found.
                for (Fragment f : search.getSupportFragmentManager().getFragments()) refusal |= f instanceof DialogFragment;
                assertTrue("the below-horizon notice shows", refusal);

                // Setting the field to Vega replaces the Acrux text, and the helper waits until
                // the first row shows Vega.
                gotoButtonOfFound(search, "Vega").performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("the GOTO to Vega goes on", search.isFinishing());
                // Hands the search screen's result code and intent to the atlas as if the system
                // had returned them for the request made with searchIntent.
                shadowOf(atlas).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
                // The atlas may take the result on a later main-thread pass, so the goto target is
                // polled rather than read once.
                assertTrue("the atlas did not take Vega", AtlasRun.waitFor(() -> atlas.getViewModel().getGotoTodo() != null
                        && atlas.getViewModel().getGotoTodo().getTargetName().contains("Vega")));
                assertTrue(atlas.getBinding().textViewDetail10.getText().toString().contains("Vega"));
                // textViewDetail13 must equal the star type string exactly, not just contain it.
                assertEquals("the card names Vega's type", atlas.getString(R.string.camera_astro_celestial__star),
                        atlas.getBinding().textViewDetail13.getText().toString());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Types the name into the search field and returns the GOTO button of the row that shows it. */
    private static View gotoButtonOfFound(StarSearchActivity search, String name) throws InterruptedException {
        // Changing the text starts the search; results may arrive later, so the row is polled
        // below.
        search.getBinding().etSearch.setText(name);
        RecyclerView list = search.getBinding().rvList;
        View[] row = new View[1];
        assertTrue(name + " found", waitFor(() -> {
            // RecyclerView binds rows only during layout, so each poll measures and lays it out at
            // a fixed 480 by 800 to make it create the holder for the first result.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // Only position 0 is checked, so the searched name has to come first in the results.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            row[0] = holder == null ? null : holder.itemView;
            return row[0] != null && ((TextView) row[0].findViewById(R.id.tv_title)).getText().toString().contains(name);
        }));
        // The GOTO control of that row is found by its ViewIds id inside the row view.
        return row[0].findViewById(ViewIds.iv_enter_photography);
    }

    /**
     * Polls every 50 ms on wall-clock time for up to 60,000 ms, idling the main looper before each
     * check so that work posted from background threads gets to run. On timeout it returns false
     * rather than throwing, so callers assert on the result; for example, a condition that holds
     * on the third check returns true after two 50 ms sleeps.
     */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
