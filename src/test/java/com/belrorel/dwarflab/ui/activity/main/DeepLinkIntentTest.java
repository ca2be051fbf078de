package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Job 4: links opened or shared into the app, and the support chat's notification, reach their page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkIntentTest {
    private static final String LINK = "http://127.0.0.1/post/1";

    @Before
    public void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    private static Intent deliver(ActivityController<MainActivity> controller, Intent intent) {
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static WebView find(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An opened http link shows in the community web page, which loads it. */
    @Test
    public void openedLinkLoadsInWebPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            Intent next = deliver(controller, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
            assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());
            web = Robolectric.buildActivity(NavActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            WebView view = find(web.get().getWindow().getDecorView());
            assertTrue("no web view", view != null);
            String loaded = shadowOf(view).getLastLoadedUrl();
            assertTrue(loaded, loaded != null && loaded.startsWith(LINK + "?origin=app"));
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /** A link shared as plain text opens the same web page with that link. */
    @Test
    public void sharedLinkOpensWebPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            Intent next = deliver(controller, new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, LINK));
            assertEquals(NavActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(LINK, next.getBundleExtra("KEY_BUNDLE").getString("KEY_URL"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Tapping the support chat's notification opens the support page. */
    @Test
    public void chatNotificationOpensSupport() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            deliver(controller, new Intent().putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "hello"));
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            assertEquals(R.id.navigation_support, host.getNavController().getCurrentDestination().getId());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
