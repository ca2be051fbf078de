package com.belrorel.dwarflab.ui.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import com.belrorel.dwarflab.ui.webview.NavActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.DeviceSettings;
import unnamed.NetworkCompatHelper;

/** The account screens as a user goes through them, with the cloud stand-in answering. */
public final class AccountScreens {
    private static final Pattern CAPTCHA_RESULT = Pattern.compile("DWARFLAB_Captcha_Result\\('(.*?)'\\)");

    private AccountScreens() {
    }

    /** Runs the main looper until the condition holds (the cloud answers on other threads), up to a minute of real time. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** That screen's start among the activity's starts: another (a permission request) may come first. */
    public static Intent started(Activity from, Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The app started as on a phone whose Wi-Fi reaches the internet, the user's consent given. */
    public static void startOnline() {
        // a fresh install: no login stored by an earlier test
        ConfigStore.INSTANCE.remove(BundleKeys.KEY_LOGIN_INFO);
        ConfigStore.INSTANCE.remove(BundleKeys.UserInfoKey);
        App app = (App) RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.startAfterConsent();
    }

    /** Waits for the app's own check that the cloud answers, which login and the captcha need. */
    public static void waitOnline() throws InterruptedException {
        waitFor("the network", () -> NetworkCompatHelper.INSTANCE.getNetworkLiveData().getValue() != null);
    }

    public static Fragment page(MainActivity main) {
        return SettingsRoute.current(main);
    }

    /**
     * The captcha page that the activity opened for a result: its web view fetches the page from the cloud
     * stand-in and runs its one script call, as the system's web view does; the result goes back to the opener.
     */
    public static void passCaptcha(FragmentActivity opener) throws Exception {
        ShadowActivity shadow = shadowOf(opener);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // (a permission request the app made meanwhile is passed over)
        waitFor("the captcha page", () -> (started[0] = shadow.getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent() != null
                && NavActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        ActivityController<NavActivity> nav = Robolectric.buildActivity(NavActivity.class, started[0].intent).setup();
        WebView[] web = new WebView[1];
        waitFor("the captcha url", () -> {
            for (Fragment f : nav.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.getView() != null) web[0] = f.requireView().findViewById(R.id.webView);
            }
            return web[0] != null && shadowOf(web[0]).getLastLoadedUrl() != null;
        });
        String html;
        try (InputStream in = new URL(shadowOf(web[0]).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher call = CAPTCHA_RESULT.matcher(html);
        assertTrue(html, call.find());
        Object bridge = shadowOf(web[0]).getJavascriptInterface("Android");
        bridge.getClass().getMethod("DWARFLAB_Captcha_Result", String.class).invoke(bridge, call.group(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the captcha page stayed open", nav.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(nav.get()).getResultCode());
        shadow.receiveResult(started[0].intent, Activity.RESULT_OK, shadowOf(nav.get()).getResultIntent());
        nav.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the last code the cloud sent to the account into the code page. */
    public static void enterCode(MainActivity main, CloudStandIn cloud, String account) throws InterruptedException {
        waitFor("the code page", () -> page(main) instanceof InputVercodeFragment && !cloud.state().inbox(account).isEmpty());
        List<String> codes = cloud.state().inbox(account);
        InputVercodeFragment code = (InputVercodeFragment) page(main);
        assertFalse("the code page shows an error before a code is typed", code.getBinding().tvError.isShown());
        code.getBinding().etInput.setText(codes.get(codes.size() - 1));
    }

    /** Settings → the user row → the login page, an e-mail account typed in and the terms accepted, then next. */
    public static void submitAccount(MainActivity main, String email) throws InterruptedException {
        submitAccount((LoginRegisterFragment) SettingsRoute.open(main, SettingsType.UserInfo), email);
    }

    /** On the login page: an e-mail account typed in and the terms accepted, then next. */
    public static void submitAccount(LoginRegisterFragment login, String email) {
        login.getBinding().etSearch.setText(email);
        login.getBinding().agreementCheck.performClick();
        login.getBinding().submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the e-mail account with the password through the login, captcha, code and password pages. */
    public static void register(MainActivity main, CloudStandIn cloud, String email, String password) throws Exception {
        submitAccount(main, email);
        completeRegistration(main, cloud, email, password);
    }

    /** After a new account's submit on the login page: the captcha, code and password pages, to the login. */
    public static void completeRegistration(MainActivity main, CloudStandIn cloud, String email, String password) throws Exception {
        passCaptcha(main);
        enterCode(main, cloud, email);
        waitFor("the password page", () -> page(main) instanceof SetPsdFragment);
        SetPsdFragment set = (SetPsdFragment) page(main);
        set.getBinding().etPsd.setText(password);
        set.getBinding().tvConfirm.performClick();
        waitFor("the login", () -> App.Companion.getAppViewModel().getLoginSession().getValue() != null);
        assertTrue(cloud.state().hasAccount(email));
    }
    /** Whether the activity shows the text (a snackbar's, a page's) within a minute of real time. */
    public static boolean waitShown(Activity activity, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shows(activity.getWindow().getDecorView(), text)) return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
