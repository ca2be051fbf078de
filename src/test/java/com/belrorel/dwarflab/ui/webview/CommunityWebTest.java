/*
 * Tests the community screen. Selecting the photonverse tab in MainActivity starts NavActivity;
 * the tests take that intent from AccountScreens.started and build the activity from it, and it
 * hosts a CommonWebViewFragment. Through Robolectric's ShadowWebView the tests read the loaded URL
 * and its query parameters, call the JavaScript interface registered as Android, answer
 * evaluated-script callbacks and drive the WebChromeClient's fullscreen calls. Other tests use a
 * device from TelescopeStandIn or a cloud from CloudStandIn, open raw sockets to the local proxy,
 * and recreate the activity. Each test destroys both activities in finally.
 */
package com.belrorel.dwarflab.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.activity.photonverse.PhotonVerseJavascriptInterface;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.fragment.user.LoginActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceAlbum;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.LoginSession;
import unnamed.ProxyServerConfig;
import unnamed.RetrofitManager;

/** Community web: the community tab opens the web community page, whose JS bridge starts login, shares a link and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityWebTest {

    @Test
    public void communityTabLoadsThePageAndItsBridgeAnswers() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            // The intent MainActivity started for NavActivity; passing it to buildActivity gives
            // the web screen the same extras a real launch would.
            Intent opened = AccountScreens.started(main, NavActivity.class);

            web = Robolectric.buildActivity(NavActivity.class, opened).setup();
            shadowOf(Looper.getMainLooper()).idle();
            CommonWebViewFragment page = null;
            // If there were several CommonWebViewFragments, the last one found would be kept.
            for (Fragment f : web.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonWebViewFragment) page = (CommonWebViewFragment) f;
            }
            assertTrue("no web page in the community screen", page != null);
            Uri loaded = Uri.parse(shadowOf(page.getWebView()).getLastLoadedUrl());
            // getLastLoadedUrl is the last URL the web view was asked to load; it must start with
            // RetrofitManager's web base URL and carry origin=app.
            assertTrue(String.valueOf(loaded), loaded.toString().startsWith(RetrofitManager.INSTANCE.getWebBaseUrl()));
            assertEquals("app", loaded.getQueryParameter("origin"));
            // The appearance setting (dark unless the user changed it) reaches the page.
            assertEquals("dark", loaded.getQueryParameter("theme"));

            // The object the page reaches as window.Android, which the shadow records when it is
            // added to the web view under that name.
            PhotonVerseJavascriptInterface bridge =
                    (PhotonVerseJavascriptInterface) shadowOf(page.getWebView()).getJavascriptInterface("Android");
            bridge.postMessage("{\"type\":\"login\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // A login message must start LoginActivity for a result from the web activity, so the
            // intent is read from the for-result queue.
            Intent login = shadowOf(web.get()).getNextStartedActivityForResult().intent;
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

            // Cleared so that the next getNextStartedActivity returns the share chooser and not an
            // earlier start.
            shadowOf(web.get()).clearNextStartedActivities();
            bridge.postMessage("{\"type\":\"share\",\"url\":\"https://portal.example/post/1\",\"title\":\"M42\"}");
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(web.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; its text must be the url
            // from the message, and the title is not checked.
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            assertEquals("https://portal.example/post/1", shared.getStringExtra(Intent.EXTRA_TEXT));

            bridge.postMessage("{\"type\":\"closeWebView\"}");
            shadowOf(Looper.getMainLooper()).idle();
            // isFinishing turns true once finish() has been called on the web activity.
            assertTrue("the page stayed open", web.get().isFinishing());
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
            // AppCompatDelegate's default night mode is process-wide static state, so it is set
            // back to follow-system for later tests.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }
    /** A signed-in user's login token (not the user id) reaches the community page. */
    @Test
    public void pageGetsTheLoginToken() throws Exception {
        // A cloud that belongs to this test only, stopped in its finally.
        CloudStandIn cloud = CloudStandIn.start();
        AccountScreens.startOnline();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            MainActivity main = controller.get();
            AccountScreens.waitOnline();
            AccountScreens.register(main, cloud, "altair@mail.test", "Aquila2024");
            // Read right after registering, so the page's message can be compared with this
            // session's token and user id.
            LoginSession session = App.Companion.getAppViewModel().getLoginSession().getValue();

            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(main, NavActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView view = shadowOf(page(web.get()).getWebView());
            // The web view answers the app's check that the page has its bridge receiver.
            view.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
            shadowOf(Looper.getMainLooper()).idle();
            // The script evaluated after that answer carries the login data as a JSON string
            // inside the script, so its quotes appear backslash-escaped.
            String sent = view.getLastEvaluatedJavascript();
            // The Bearer prefix is removed before the comparison; for example, a session token of
            // Bearer abc must appear in the script as an escaped "token":"abc" pair.
            assertTrue(sent, sent.contains("\\\"token\\\":\\\"" + session.getToken().replace("Bearer ", "") + "\\\""));
            // The user id must not appear anywhere in the sent script.
            assertTrue(sent, !sent.contains(session.getUserId()));
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
            cloud.stop();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /** The page's device album request answers with the media of the device the app is connected to. */
    @Test
    public void pageLoadsTheDeviceAlbum() throws Exception {
        DeviceState state = new DeviceState(2, "DWARF3_WEB", "SN95");
        // The device opens only its HTTP and file ports; the other port arguments are 0.
        TelescopeStandIn device = TelescopeStandIn.start(state, 0, TelescopeStandIn.HTTP_PORT, TelescopeStandIn.FILE_PORT, 0, 0, 0);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Points the app at the device over loopback, after the activity has been built.
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        ActivityController<NavActivity> web = null;
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(main, NavActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWebView view = shadowOf(page(web.get()).getWebView());

            ((PhotonVerseJavascriptInterface) view.getJavascriptInterface("Android")).loadDeviceAlbum("app.album");
            // Polls for up to 60 seconds, sleeping 10 ms and idling the looper each round, until
            // the last evaluated script calls app.album; String.valueOf turns a null script into
            // "null", so startsWith never meets null.
            for (long end = System.currentTimeMillis() + 60_000; !String.valueOf(view.getLastEvaluatedJavascript()).startsWith("app.album(") && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            String answer = String.valueOf(view.getLastEvaluatedJavascript());
            assertTrue(answer, answer.startsWith("app.album("));
            // Every file the device album lists under ALL must be named in the answer.
            for (DeviceAlbum.Item item : state.album.list(DeviceAlbum.ALL)) {
                assertTrue(item.fileName, answer.contains(item.fileName));
            }

            // With the device gone the page is answered too, with null.
            device.stop();
            // Set to null so that finally does not stop the device a second time.
            device = null;
            ((PhotonVerseJavascriptInterface) view.getJavascriptInterface("Android")).loadDeviceAlbum("app.album");
            // The same poll, but now the answer must be exactly the callback called with null.
            for (long end = System.currentTimeMillis() + 60_000; !"app.album(null)".equals(view.getLastEvaluatedJavascript()) && System.currentTimeMillis() < end; ) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("app.album(null)", view.getLastEvaluatedJavascript());
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
            if (device != null) device.stop();
        }
    }

    /** Six idle connections, as a browser's preconnects, do not keep the page's local proxy from answering the next request. */
    @Test
    public void proxyAnswersPastIdleConnections() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        // Sockets that are opened and never written to, closed in finally.
        List<Socket> idle = new ArrayList<>();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(controller.get(), NavActivity.class)).setup();
            // Retries a failed connect every 50 ms until six are open, and rethrows once 10
            // seconds have passed, because the proxy is started by the activity being set up just
            // before.
            for (long end = System.currentTimeMillis() + 10_000; idle.size() < 6; ) {
                try {
                    idle.add(new Socket(ProxyServerConfig.HOST, ProxyServerConfig.PORT));
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) throw e;
                    Thread.sleep(50);
                }
            }
            Thread.sleep(1_000); // lets the six take their turn first
            try (Socket next = new Socket(ProxyServerConfig.HOST, ProxyServerConfig.PORT)) {
                // A 40-second read timeout, so a proxy that never answers fails the test instead
                // of hanging it.
                next.setSoTimeout(40_000);
                // Two CRLFs, meaning an empty request line followed by the end of the headers; the
                // first line of the answer must be an HTTP/1.1 404 status.
                next.getOutputStream().write("\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                String status = new BufferedReader(new InputStreamReader(next.getInputStream(), StandardCharsets.ISO_8859_1)).readLine();
                assertTrue(status, status.startsWith("HTTP/1.1 404"));
            }
        } finally {
            // The idle sockets are closed before the activities are destroyed.
            for (Socket s : idle) s.close();
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /** The community page recreated from saved state (e.g. after a rotation) still holds one web page. */
    @Test
    public void recreatedPageIsNotDoubled() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(controller.get(), NavActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // recreate rebuilds the activity from its saved instance state; a count of exactly one
            // afterwards shows the restored page is not joined by a second one.
            web.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            int pages = 0;
            for (Fragment f : web.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof CommonWebViewFragment) pages++;
            }
            assertEquals(1, pages);
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /** A video the page shows fullscreen leaves the screen when the web view asks to end fullscreen. */
    @Test
    public void fullscreenVideoLeavesOnHide() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<NavActivity> web = null;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            ((BottomNavigationView) controller.get().findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_photonverse);
            shadowOf(Looper.getMainLooper()).idle();
            web = Robolectric.buildActivity(NavActivity.class, AccountScreens.started(controller.get(), NavActivity.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();
            // The chrome client the fragment set on its web view, as the shadow recorded it.
            WebChromeClient chrome = shadowOf(page(web.get()).getWebView()).getWebChromeClient();
            View video = new View(web.get());
            // An array so the lambda can record that the page's callback ran.
            boolean[] hidden = {false};
            // Shows the view as fullscreen content; the callback passed here is the one the hide
            // must call.
            chrome.onShowCustomView(video, () -> hidden[0] = true);
            shadowOf(Looper.getMainLooper()).idle();
            // A non-null parent means the view was attached to the screen's view hierarchy.
            assertTrue("the video is not shown", video.getParent() != null);

            chrome.onHideCustomView();
            shadowOf(Looper.getMainLooper()).idle();
            // After hiding, the view must be detached and the page's callback must have run.
            assertTrue("the video stays on screen", video.getParent() == null);
            assertTrue("the page is not told", hidden[0]);
        } finally {
            if (web != null) web.pause().stop().destroy();
            controller.pause().stop().destroy();
        }
    }

    /**
     * Returns the first CommonWebViewFragment among the activity's fragments, and throws
     * AssertionError when there is none, so a missing page fails the test with that message.
     */
    private static CommonWebViewFragment page(NavActivity web) {
        for (Fragment f : web.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonWebViewFragment) return (CommonWebViewFragment) f;
        }
        throw new AssertionError("no web page in the community screen");
    }
}
