package com.belrorel.dwarflab.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchFragment;
import com.belrorel.dwarflab.ui.fragment.starsearch.StarSearchSortFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;

/** The star search screen opens with its first list page, and the atlas opens it for a result. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belrorel.starmap"}, shadows = {AtlasStarSearchTest.NoStarEngine.class})
public class AtlasStarSearchTest {

    /**
     * The star engine is a native library (starMapEGL) that this host can't load: Ste is instrumented
     * without loading it, so its native calls answer empty (no objects found).
     */
    @Implements(className = "com.belrorel.starmap.Ste")
    public static class NoStarEngine {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Before
    public void startApp() {
        // A later start: consent was given, so the app's services run before the screens open.
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    @Test
    public void starSearchOpensWithItsListPage() {
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchFragment page = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StarSearchFragment && f.isResumed()) page = (StarSearchFragment) f;
            }
            assertNotNull("a StarSearchFragment resumed", page);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void sortPageFirstOpensItsSecondTab() {
        // The screen reopens on its last tab, here the sort page; nothing was sorted before.
        ConfigStore.putInt(BundleKeys.Args.tabIndexKey, 2);
        ConfigStore.remove(BundleKeys.INSTANCE.starSortPageKey());
        ActivityController<StarSearchActivity> controller = Robolectric.buildActivity(StarSearchActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            StarSearchSortFragment sort = null;
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof StarSearchSortFragment) sort = (StarSearchSortFragment) f;
            }
            assertNotNull("the sort page opened", sort);
            assertEquals(1, sort.getBinding().viewPager.getCurrentItem());
        } finally {
            controller.pause().stop().destroy();
            ConfigStore.remove(BundleKeys.Args.tabIndexKey);
        }
    }

    @Test
    public void atlasOpensStarSearchForAResult() {
        ActivityController<AtlasActivity> controller = Robolectric.buildActivity(AtlasActivity.class).setup();
        try {
            AtlasActivity atlas = controller.get();
            atlas.findViewById(R.id.iv_search).performClick();
            Intent started = shadowOf(atlas).getNextStartedActivityForResult().intent;
            assertEquals(StarSearchActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
