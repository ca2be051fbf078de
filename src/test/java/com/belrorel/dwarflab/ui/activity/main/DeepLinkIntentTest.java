/*
 * Tests how MainActivity routes the links and notification taps it receives. An opened http link
 * and a shared plain-text link each produce a NavActivity intent that carries the link, and an
 * intent with the chat notification extra moves the navigation graph to the support destination.
 * The last test starts without consent: it resolves a browsable link through the package manager
 * and follows it from NfcEntryActivity to SplashActivity, through the consent dialog, and on to
 * MainActivity. Each test sets the process-wide consent flag itself. Intents sent to a running
 * MainActivity go through newIntent, with the main looper drained both before and after.
 */
package com.belrorel.dwarflab.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import androidx.fragment.app.DialogFragment;
import com.belrorel.dwarflab.ui.activity.splash.SplashActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;

/** Links opened or shared into the app, before consent through the consent, and the support chat's notification, reach their page. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkIntentTest {
    /**
     * Every test sends this link; the web page test expects it to be loaded with a query that
     * begins "origin=app".
     */
    private static final String LINK = "https://app.acme.example/post/1";

    /**
     * Records consent and starts the app's services, so MainActivity builds as it would on a
     * launch after consent.
     */
    private static void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    /**
     * The looper is drained before delivery so that setup work finishes before onNewIntent. It is
     * drained again after delivery so that whatever the intent triggers has run before the test
     * inspects it.
     */
    private static void deliver(ActivityController<MainActivity> controller, Intent intent) {
        shadowOf(Looper.getMainLooper()).idle();
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first WebView in the tree; returns null if there is none.
     */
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
    public void openedLinkLoadsInWebPage() throws Exception {
        started();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            // The link arrives as the intent's data with ACTION_VIEW, as an opened link would.
            deliver(controller, new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)));
            // NavActivity is built from the Intent that AccountScreens.started gives for it, so
            // the web page receives the extras that MainActivity put there.
            Intent next = AccountScreens.started(controller.get(), NavActivity.class);
            web = Robolectric.buildActivity(NavActivity.class, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            WebView view = find(web.get().getWindow().getDecorView());
            assertTrue("no web view", view != null);
            // Robolectric's WebView shadow records the last URL passed to it instead of loading
            // it; a null value means nothing was loaded.
            String loaded = shadowOf(view).getLastLoadedUrl();
            assertTrue(loaded, loaded != null && loaded.startsWith(LINK + "?origin=app"));
        } finally {
            // web is still null if the test fails before NavActivity is built, so only a
            // controller that was actually built is torn down.
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /** A link shared as plain text opens the same web page with that link. */
    @Test
    public void sharedLinkOpensWebPage() throws Exception {
        started();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // Here the link travels as EXTRA_TEXT of an ACTION_SEND intent of type text/plain, not
            // as the intent's data.
            deliver(controller, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, LINK));
            Intent next = AccountScreens.started(controller.get(), NavActivity.class);
            // Without starting NavActivity, the test checks the link under KEY_URL inside the
            // KEY_BUNDLE bundle extra.
            assertEquals(LINK, next.getBundleExtra("KEY_BUNDLE").getString("KEY_URL"));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Tapping the support chat's notification opens the support page. */
    @Test
    public void chatNotificationOpensSupport() {
        started();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            // The intent has no action and carries only the chat notification extra; its content
            // value is not checked.
            deliver(controller, new Intent().putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "hello"));
            NavHostFragment host = (NavHostFragment) controller.get().getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // Compares the current destination id after the intent has been handled and the looper
            // drained.
            assertEquals(R.id.navigation_support, host.getNavController().getCurrentDestination().getId());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * On a fresh install a link opened from another app goes to the consent first: the manifest hands it to the entry
     * activity, which sends it to the splash; once the user agrees, the main screen opens it.
     */
    @Test
    public void linkBeforeConsentShowsTheConsentFirst() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(false); // a process-wide store: each test sets it
        App app = (App) RuntimeEnvironment.getApplication();
        // CATEGORY_BROWSABLE makes the intent match the way a link opened from a browser or
        // another app would, so the manifest's filters pick the handler.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = app.getPackageManager().queryIntentActivities(link, 0);
        // Exactly one activity must take the link. Setting its class name makes the intent
        // explicit, as the system would deliver it.
        assertEquals(1, handlers.size());
        link.setClassName(app, handlers.get(0).activityInfo.name);
        // Only create runs, so forwarding to the splash is expected from onCreate alone; the
        // started intent is read from the shadow.
        Activity entry = Robolectric.buildActivity(NfcEntryActivity.class, link).create().get();
        Intent toSplash = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Advances the main looper's clock by one second, so work the splash posts with a delay of
        // up to that long runs before the dialog lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PolicyDialog");
        assertTrue("no consent dialog before the link", consent != null);
        // Clicking item_confirm agrees to the policy; the splash should then start MainActivity
        // with the link still on its intent.
        consent.requireView().findViewById(R.id.item_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toMain = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());

        // MainActivity is built from the splash's intent, so finding the link on the NavActivity
        // intent shows it was carried through consent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        try {
            Intent next = AccountScreens.started(controller.get(), NavActivity.class);
            assertEquals(LINK, next.getBundleExtra("KEY_BUNDLE").getString("KEY_URL"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
