package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.user.AccountScreens;
import com.belrorel.dwarflab.ui.fragment.user.LoginRegisterFragment;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.BundleKeys;
import unnamed.ConfigStore;
import unnamed.IpConfigManager;
import unnamed.PinLogger;

/**
 * Log upload: Support's upload entry sends a signed-out user to log in; signed in (registered through the
 * account screens with the cloud stand-in) the user reaches the form, which asks for a problem type, takes the one
 * picked on the type page, caps the description at 200 characters, and on submit locks itself and packs the logs,
 * the connected device's log with the app's, into the user's log bucket of the cloud (its stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadLogTest {

    private static CloudStandIn cloud;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private NavHostFragment host;
    private NavController nav;
    private TelescopeStandIn device;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Before
    public void start() throws Exception {
        // The app seals the upload's description with the cloud's public key, a setting pointed at the stand-in's.
        ConfigStore.INSTANCE.putString(PinLogger.Settings.PUBLIC_KEY_PEM_KEY, cloud.state().uploadPublicKeyPem());
        AccountScreens.startOnline();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        AccountScreens.waitOnline();
        host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
    }

    @After
    public void close() throws Exception {
        controller.pause().stop().destroy();
        if (device != null) {
            MyWsManager.Companion.getInstance().disconnect(true);
            device.stop();
        }
    }

    @Test
    public void signedInUserSubmitsTheLogsWithTheDevicesLog() throws Exception {
        // The app is connected to the device, whose log goes with the upload.
        DeviceState state = new DeviceState(2, "DWARF3_LOG", "SN86");
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().reconnectManualIp("127.0.0.1");
        for (long end = System.currentTimeMillis() + 60_000; !Boolean.TRUE.equals(app().deviceConnectedState().getValue()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue("not connected", app().deviceConnectedState().getValue());
        // Support's upload entry asks a signed-out user to sign in; the login page, told it came from there, registers
        // the new account and goes back to Support.
        SettingsRoute.open(main, SettingsType.Support);
        openSupportRow(main, 0); // the upload entry (no consult entry outside the China region)
        Fragment dialog = page().getChildFragmentManager().findFragmentByTag("SupportLogLoginDialog");
        assertTrue("no sign-in prompt", dialog instanceof DialogFragment);
        find(((DialogFragment) dialog).getDialog().getWindow().getDecorView(), main.getString(R.string.template_40)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page().requireArguments().getInt(BundleKeys.INSTANCE.sourceTypeKey()));
        AccountScreens.submitAccount((LoginRegisterFragment) page(), "vega@mail.test");
        AccountScreens.completeRegistration(main, cloud, "vega@mail.test", "Lyra2024x");
        View[] later = new View[1]; // the offer to verify the new account, put off
        AccountScreens.waitFor("the verify offer", () -> {
            for (Fragment f : page().getChildFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    later[0] = find(((DialogFragment) f).getDialog().getWindow().getDecorView(), main.getString(R.string.profile_71));
                }
            }
            return later[0] != null;
        });
        later[0].performClick();
        AccountScreens.waitFor("Support again", () -> page() instanceof SupportFragment && app().getUserInfoLiveData().getValue() != null);
        UploadLogFragment form = (UploadLogFragment) openSupportRow(main, 0);

        form.getBinding().m.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no problem type asked for", dialogSays(form, main.getString(R.string.settings_log_36)));
        ((DialogFragment) form.getChildFragmentManager().findFragmentByTag("CommonConfirmDialog")).dismissNow();

        // The type picked on the type page and the reply address typed on the e-mail page come back to the form; the
        // description is capped at 200 characters.
        pickTypeAndEmail(main, form, "vega@mail.test");
        assertEquals(R.id.navigation_upload_log, nav.getCurrentDestination().getId());
        assertEquals(main.getString(R.string.settings_log_17), form.getBinding().y.getText().toString());
        assertEquals(2, form.getViewModel().getUploadState());
        assertEquals("vega@mail.test", form.getBinding().q.getText().toString());
        form.getBinding().h.setText(new String(new char[205]).replace('\0', 'x'));
        assertEquals("200/200", form.getBinding().p.getText().toString());
        form.getBinding().h.setText("Live view freezes after a minute");
        shadowOf(Looper.getMainLooper()).idle();

        form.getBinding().m.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, form.getBinding().z.getVisibility());
        assertFalse("the description stays editable while uploading", form.getBinding().h.isEnabled());
        // The form says the upload is done; the archive is in the user's log bucket, the device's log and the form's
        // report in it.
        AccountScreens.waitFor("the upload", () -> uploaded(form));
        String[] key = new String[1];
        for (String k : cloud.state().objectKeys()) if (k.contains("/log/")) key[0] = k;
        String archive;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(
                cloud.state().object(key[0].substring(0, key[0].indexOf('/')), key[0].substring(key[0].indexOf('/') + 1))))) {
            archive = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue("no device log in the upload", archive.contains("device/device_"));
        assertTrue("no report in the upload", archive.contains("Live view freezes after a minute"));
    }

    private Fragment page() {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Taps the row of Support (the page shown) at the position and hands back the page it opens. */
    static Fragment openSupportRow(MainActivity main, int position) {
        RecyclerView list = SettingsRoute.laidOut(((SupportFragment) SettingsRoute.current(main)).getBinding().recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return SettingsRoute.current(main);
    }

    /** The form's problem type (the type page's third) and reply address (the e-mail page's), each back on the form. */
    static void pickTypeAndEmail(MainActivity main, UploadLogFragment form, String address) {
        form.getBinding().d.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LogTypeFragment types = (LogTypeFragment) SettingsRoute.current(main);
        SettingsRoute.laidOut(types.getBinding().settingsList).findViewHolderForAdapterPosition(2).itemView.performClick();
        types.getBinding().backButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form.getBinding().c.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditEmailFragment email = (EditEmailFragment) SettingsRoute.current(main);
        email.getBinding().emailInput.setText(address);
        email.getBinding().confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the form says its logs are uploaded. */
    static boolean uploaded(UploadLogFragment form) {
        return form.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof UploadCompleteDialog);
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
