package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.user_info.LoginInfo;
import com.belrorel.dwarflab.entity.user_info.UserInfo;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.BundleKeys;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;
import unnamed.LoginSession;

/**
 * Log upload (job 86): from Support a signed-in user reaches the form, which asks for a problem type, takes the
 * one picked on the type page, and on submit locks itself and packs and sends the logs, the connected device's
 * log with the app's; a signed-out user is sent
 * to log in; the description is capped at 200 characters.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NavHostFragment host;
    private NavController nav;
    private TelescopeStandIn device;

    @Before
    public void openSupport() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ConnectivityManager cm = main.getApplicationContext().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        app().getUserInfoLiveData().setValue(new UserInfo("", "", "FR", "", "vega@mail.test", 1, 7, "",
                "", null, "Vega", "", "", 0, "", "u7", null, 0, "vega"));
        shadowOf(Looper.getMainLooper()).idle();
        host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
        nav.navigate(R.id.navigation_support);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() throws Exception {
        app().getUserInfoLiveData().setValue(null);
        app().getLoginUser().setValue(null);
        controller.pause().stop().destroy();
        if (device != null) {
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    @Test
    public void formTakesThePickedTypeAndSubmitsTheLogs() throws Exception {
        // The app is connected to the device, whose log goes with the upload.
        DeviceState state = new DeviceState(2, "DWARF3_LOG", "SN86");
        for (int i = 0; device == null; i++) {
            try {
                device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
            } catch (java.io.IOException busy) {
                if (i == 100) throw busy;
                Thread.sleep(200);
            }
        }
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(app().deviceConnectedState().getValue()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue("not connected", app().deviceConnectedState().getValue());
        UploadLogFragment form = openForm();

        form.getBinding().m.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no problem type asked for", dialogSays(form, main.getString(R.string.settings_log_36)));
        ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog")).dismissNow();

        form.getBinding().d.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LogTypeFragment types = (LogTypeFragment) page();
        RecyclerView rows = types.getBinding().settingsList;
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        types.getBinding().backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_upload_log, nav.getCurrentDestination().getId());
        assertEquals(main.getString(R.string.settings_log_17), form.getBinding().y.getText().toString());
        assertEquals(2, form.getViewModel().getUploadState());

        // The e-mail page hands its address back the same way.
        nav.getCurrentBackStackEntry().getSavedStateHandle().set(BundleKeys.keyUserEmail, "vega@mail.test");
        form.getBinding().h.setText("Live view freezes after a minute");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vega@mail.test", form.getBinding().q.getText().toString());

        form.getBinding().m.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.getBinding().z.getVisibility());
        assertFalse("the description stays editable while uploading", form.getBinding().h.isEnabled());
        // The logs are packed; the upload token comes from the cloud (host fixed in RetrofitManager), out of reach:
        // the form says so.
        boolean told = false;
        for (int i = 0; i < 100 && !told; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            told = dialogSays(form, main.getString(R.string.settings_log_33));
        }
        assertTrue("no network error shown", told);
        // The device's log was fetched for the upload.
        String served = new String(state.logFile(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(served, served.contains("http GET /logInfo") && served.contains("http GET /downloadLog"));
    }

    @Test
    public void signedOutUserIsSentToLogIn() {
        click(page(), 0);
        Fragment dialog = page().getChildFragmentManager().findFragmentByTag("SupportLogLoginDialog");
        assertTrue("no sign-in prompt", dialog instanceof DialogFragment);
        View button = find(((DialogFragment) dialog).getDialog().getWindow().getDecorView(), main.getString(R.string.template_40));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_login_register, nav.getCurrentDestination().getId());
        // The login page is told it came from Support's log entry, so it returns there after login.
        assertEquals(3, page().requireArguments().getInt(BundleKeys.INSTANCE.sourceTypeKey()));
    }

    @Test
    public void descriptionIsCappedAt200Characters() {
        UploadLogFragment form = openForm();
        form.getBinding().h.setText(new String(new char[205]).replace('\0', 'x'));
        assertEquals(200, form.getBinding().h.getText().length());
        assertEquals("200/200", form.getBinding().p.getText().toString());
    }

    private UploadLogFragment openForm() {
        LoginInfo login = new LoginInfo("Bearer t", null, System.currentTimeMillis() + 3_600_000L, 1, "Vega", "r",
                "u7", "vega@mail.test", "Bearer", "EU");
        app().getLoginUser().setValue(new LoginSession("Bearer t", "u7", login));
        click(page(), 0); // the upload entry (no consult entry outside the China region)
        assertEquals(R.id.navigation_upload_log, nav.getCurrentDestination().getId());
        return (UploadLogFragment) page();
    }

    private Fragment page() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    private static void click(Fragment support, int position) {
        RecyclerView list = ((SupportFragment) support).getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean dialogSays(Fragment page, String text) {
        Fragment dialog = page.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog");
        return dialog instanceof DialogFragment && ((DialogFragment) dialog).getDialog() != null
                && find(((DialogFragment) dialog).getDialog().getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
