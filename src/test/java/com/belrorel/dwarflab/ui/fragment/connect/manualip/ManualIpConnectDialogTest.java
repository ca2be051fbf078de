package com.belrorel.dwarflab.ui.fragment.connect.manualip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.camera.DeviceType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.devicesearch.DeviceSearchFragment;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import unnamed.DeviceManager;
import unnamed.DeviceSettings;
import unnamed.NetworkBinders;

/** Connect by manual IP: the dialog opened from the search connects to the typed address. */
@RunWith(RobolectricTestRunner.class)
public class ManualIpConnectDialogTest {
    /**
     * Started before the activity in setup and stopped last in close().
     */
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;

    /**
     * Setup runs in this order: consent, services, network, device, activity, then the search
     * page.
     */
    @Before
    public void openSearchOnWifi() throws Exception {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A Wi-Fi transport on the active network makes the phone appear to be on Wi-Fi.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The dialog takes an address only: the device answers on the app's own ports of 127.0.0.1.
        device = TelescopeStandIn.start(new DeviceState(2, "scope", "SN19"),
                TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        host.getNavController().navigate(R.id.navigation_device_search);
        idle(100);
    }

    @After
    public void close() throws Exception {
        // The link is disconnected after the activity is destroyed, so no screen reacts to the
        // drop.
        controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped after the idle, so the app has finished clearing its state before the server
        // goes away.
        device.stop();
    }

    @Test
    public void typedAddressConnectsTheDeviceLinkAndLeadsBackToTheDeviceTab() throws Exception {
        NavController nav = host.getNavController();
        ((DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).openManualIpConnect();
        idle(100);
        View dialog = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ManualIpConnectDialog) dialog = f.requireView();
        }
        assertTrue("no manual IP dialog", dialog != null);
        TextView title = dialog.findViewById(R.id.tv_title);

        ((TextView) dialog.findViewById(R.id.et_ip_address)).setText("127.0.0.1");
        dialog.findViewById(R.id.btn_connect).performClick();

        // The dialog title switches to this connected text on success.
        String connected = RuntimeEnvironment.getApplication().getString(R.string.connect_ap_47);
        // The failure message includes the device's client list to help diagnose a connection that
        // did not happen.
        assertTrue("title " + title.getText() + ", device clients " + device.state().clients(),
                waitFor(() -> connected.contentEquals(title.getText())));
        // The replaced link closes on another thread.
        assertTrue("device clients " + device.state().clients(), waitFor(() -> device.state().clients().size() == 1));
        // The typed address is stored as the device IP for later connections.
        assertEquals("127.0.0.1", ConnectionManager.INSTANCE.getDevIp());
        assertTrue("still on " + nav.getCurrentDestination().getLabel(),
                waitFor(() -> nav.getCurrentDestination().getId() == R.id.navigation_device));
        assertTrue(waitFor(() -> MyWsManager.Companion.getInstance().isReady()));
        // Home's title names the linked device once its info comes over the reopened link.
        TextView homeTitle = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView().findViewById(R.id.tv_title);
        // "scope" is the name the DeviceState was created with, so the title shows that home got
        // the device's own info.
        assertTrue("home title " + homeTitle.getText(), waitFor(() -> "scope".contentEquals(homeTitle.getText())));
        // The device told who it is, over the Wi-Fi the process is bound to (the device API's recommended route).
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // DeviceManager recognises the device model once the device reports its info over the
        // link.
        assertTrue(waitFor(() -> DeviceManager.INSTANCE.getCurrentDevice() == DeviceType.DWARF_3));
        assertTrue(DeviceManager.INSTANCE.isDeviceReady());
        // The process is bound to the same Wi-Fi network that the device entry recommends.
        assertEquals(cm.getActiveNetwork(), cm.getBoundNetworkForProcess());
        assertEquals(cm.getBoundNetworkForProcess(), NetworkBinders.device.getRecommendEntry(true).getNetworkEntry().getNetwork());

        // The link drops: the device is no longer ready; its model and the binding stay for the reconnect.
        MyWsManager.Companion.getInstance().disconnect(true);
        // A dropped link clears the ready flag, but the device model and the binding stay.
        assertTrue(waitFor(() -> !DeviceManager.INSTANCE.isDeviceReady()));
        assertEquals(DeviceType.DWARF_3, DeviceManager.INSTANCE.getCurrentDevice());
        assertEquals(cm.getActiveNetwork(), cm.getBoundNetworkForProcess());
    }

    @Test
    public void addressThatIsNoIpv4IsRefusedWithoutConnecting() throws Exception {
        ((DeviceSearchFragment) host.getChildFragmentManager().getPrimaryNavigationFragment()).openManualIpConnect();
        idle(100);
        View dialog = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof ManualIpConnectDialog) dialog = f.requireView();
        }
        TextView error = dialog.findViewById(R.id.tv_input_error);

        ((TextView) dialog.findViewById(R.id.et_ip_address)).setText("192.168.01.7");
        dialog.findViewById(R.id.btn_connect).performClick();
        // A fixed idle is used instead of a wait, because the refusal must show without any
        // connection attempt.
        idle(500);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_sta_30), error.getText().toString());
        // The input group stays visible and the title stays on the input text, so the dialog never
        // moved to connecting.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_input).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connect_sta_26), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Polls for up to 60 seconds of real time, idling the main looper 100 ms each round, and
     * returns the final check.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Moves the main looper's clock forward by the given time and runs the tasks that fall due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
