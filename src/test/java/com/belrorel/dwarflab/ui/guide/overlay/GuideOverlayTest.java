package com.belrorel.dwarflab.ui.guide.overlay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.postprocess.Finger;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.GuideProgressStore;

/** The first visit to device search shows the connect-type guide; pressing on through it marks it done. */
@RunWith(RobolectricTestRunner.class)
public class GuideOverlayTest {

    private static View nextButton(FragmentManager fm, String tag) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Fragment guide = fm.findFragmentByTag(tag);
            View next = guide == null || guide.getView() == null ? null : guide.getView().findViewById(R.id.guide_next);
            if (next != null) return next;
        }
        return null;
    }

    @Test
    public void firstSearchShowsConnectTypeGuideUntilDone() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_search);
            String tag = GuideDialogFragment.Companion.buildTag("connect_type");

            View next = nextButton(host.getChildFragmentManager(), tag);
            assertNotNull("the connect-type guide did not show", next);
            Finger.tap(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            assertNull("the guide stays", host.getChildFragmentManager().findFragmentByTag(tag));
            assertTrue("the guide is not marked done", GuideProgressStore.isDone(app, "connect_type"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** A guide whose page closes while its next step is still pending ends, so it shows again on the next visit. */
    @Test
    public void guideLeftWithItsPageShowsAgain() {
        App app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            host.getNavController().navigate(R.id.navigation_device_search);
            String tag = GuideDialogFragment.Companion.buildTag("connect_type");
            View next = nextButton(host.getChildFragmentManager(), tag);
            assertNotNull("the connect-type guide did not show", next);

            next.performClick();
            host.getNavController().popBackStack();
            host.getChildFragmentManager().executePendingTransactions();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            host.getNavController().navigate(R.id.navigation_device_search);
            assertNotNull("the guide did not show again", nextButton(host.getChildFragmentManager(), tag));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
