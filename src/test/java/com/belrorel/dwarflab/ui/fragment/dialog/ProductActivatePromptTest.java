package com.belrorel.dwarflab.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ActivateStatusType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * A connected device that reports itself not activated gets the activation prompt instead of
 * the capture screen; closing the prompt mid-way asks to confirm leaving; Activate takes the device's
 * activation info to the cloud (its stand-in), whose refusal the prompt shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductActivatePromptTest {
    private static CloudStandIn cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @AfterClass
    public static void stopCloud() {
        cloud.stop();
    }

    @Test
    public void notActivatedDeviceGetsPromptAndActivationIsRefused() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        // the phone's Wi-Fi reaches the internet, as activation needs
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // TRANSPORT_WIFI marks the link as Wi-Fi, and NET_CAPABILITY_INTERNET with
        // NET_CAPABILITY_VALIDATED marks the active network as reaching the internet.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeviceState state = new DeviceState(2, "scope", "SN70");
        // 0 is the value this test uses for a device that has not been activated.
        state.activateStatus = 0;
        state.fwMinor = 4; // current firmware: no forced update holds the dialog queue
        state.fwPatch = 11;
        state.fwBuild = 9;
        // Serves WS_PORT and HTTP_PORT, which the app reaches through 127.0.0.1.
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Taken before the try so the finally block can disconnect it whatever fails.
        MyWsManager link = MyWsManager.Companion.getInstance();
        try {
            MainActivity main = controller.get();
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.reconnectManualIp("127.0.0.1");
            // Both must hold at once, the link up and the activation status at IDLE, before
            // capture is entered; the loop gives up after 60 s of real time.
            for (long end = System.currentTimeMillis() + 60_000; !(Boolean.TRUE.equals(App.Companion.getAppViewModel().getClientConnectedLive().getValue())
                    && App.Companion.getAppViewModel().activateStatus().getValue() == ActivateStatusType.IDLE) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment_activity_main);
            // The button is looked up on whichever page the nav host currently has as primary.
            host.getChildFragmentManager().getPrimaryNavigationFragment().requireView()
                    .findViewById(R.id.tv_enter_capture).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Fragment prompt = main.getSupportFragmentManager().findFragmentByTag("DeviceActive");
            assertTrue("no activation prompt: " + prompt, prompt instanceof ProductActivateDialog);
            prompt.requireView().findViewById(R.id.iv_cancel).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling mid-way is expected to open this confirmation by its tag.
            Fragment confirm = main.getSupportFragmentManager().findFragmentByTag("ActivateErrorDialog");
            assertTrue("leaving is not confirmed", confirm != null);
            // The button is found by its displayed text, R.string.action_7; the test keeps using
            // prompt afterwards, so this choice must leave it open.
            find(confirm.requireView(), main.getString(R.string.action_7)).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            prompt.requireView().findViewById(R.id.llyt_activate).performClick();
            TextView title = prompt.requireView().findViewById(R.id.tv_title);
            // The cloud's answer arrives in real time, so each round idles the looper 100 ms and
            // sleeps 20 ms until the title reads settings_41 or 60 s pass.
            for (long end = System.currentTimeMillis() + 60_000; !title.getText().toString().equals(main.getString(R.string.settings_41)) && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(main.getString(R.string.settings_41), title.getText().toString());
            assertEquals(main.getString(R.string.settings_63),
                    ((TextView) prompt.requireView().findViewById(R.id.tv_content)).getText().toString());
        } finally {
            controller.pause().stop().destroy();
            link.disconnect(true);
            device.stop();
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * none matches.
     */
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
