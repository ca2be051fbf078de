package com.belrorel.dwarflab.ui.fragment.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.settings.MyDeviceFragment;
import com.belrorel.dwarflab.ui.fragment.settings.SettingsRoute;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/**
 * The firmware upgrade's older-firmware branch (the whole upgrade runs in FirmwareUpgradeTest): a device of the first kind on firmware
 * up to 1.9.9.1, upgraded from My device with the release the cloud (its stand-in) published, takes the package over
 * SFTP and installs the version the check named.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAUpgradeFragmentTest {
    private CloudStandIn cloud;
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    /**
     * Stops the activity before the socket, device and cloud it talks to; the fields are
     * null-checked since the test may fail before setting them.
     */
    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // The socket manager is reached through getInstance, so its connection outlives the
        // activity and is closed here explicitly.
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
        if (cloud != null) cloud.stop();
    }

    @Test
    public void olderFirmwareTakesThePackageOverSftpAndInstallsIt() throws Exception {
        cloud = CloudStandIn.start();
        // Release 1.2.3 is published for device kind 1, the same kind the device state below is
        // built with; the bytes are the package the device receives.
        cloud.state().releaseFirmware(1, "1.2.3", "firmware 1.2.3 for device 1".getBytes(StandardCharsets.UTF_8), "Faster focus");
        DeviceState state = new DeviceState(1, "scope", "SN78");
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT, 0, TelescopeStandIn.UPDATE_PORT, TelescopeStandIn.SFTP_PORT, 0);
        // The phone reports Wi-Fi with internet and validation, so the app sees a working internet
        // connection.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).startAfterConsent();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        // The socket address is set before initConnection, which connects to it.
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // Nothing opens until the device's firmware version has arrived over the socket into the
        // app's view model.
        assertTrue("no firmware version", waitFor(() -> App.Companion.appViewModel().fwVersion().getValue() != null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyDeviceFragment myDevice = (MyDeviceFragment) SettingsRoute.open(controller.get(), SettingsType.MyDevice);
        SettingsRoute.row(myDevice, MyDeviceSettingType.FirmwareUpgrade).performClick();
        idle(100);

        OTAUpgradeFragment page = (OTAUpgradeFragment) SettingsRoute.current(controller.get());
        // Waits for the release fetched from the cloud to reach the page's view model before
        // download is pressed.
        assertTrue("no release shown", waitFor(() -> page.getViewModel().getFirmwareResponse().getValue() != null));
        page.getBinding().btnPrimary.performClick();
        // Reconnect is the state reached once the package is downloaded, when the phone must move
        // to the device's network.
        assertTrue("not downloaded", waitFor(() -> page.getViewModel().getUpgradeState().getValue() == UpgradeState.Reconnect));
        // The phone joins the device's Wi-Fi, as the system reports it.
        Application app = RuntimeEnvironment.getApplication();
        // These permissions let the app read the current Wi-Fi's SSID.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_WIFI_STATE);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        // The SSID comes from the page's own arguments, so it matches the network the page asks
        // the user to join.
        shadowOf(joined).setSSID(page.requireArguments().getString("ssid"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(joined);
        page.getBinding().btnAction.performClick();

        assertTrue("no success dialog", waitFor(() -> page.getChildFragmentManager().findFragmentByTag(page.getSuccessDialogTag()) != null));
        synchronized (device.state()) {
            // Minor 2 and patch 3 are the version named by release 1.2.3.
            assertEquals(2, device.state().fwMinor);
            assertEquals(3, device.state().fwPatch);
        }
    }

    /**
     * Each round runs 100 ms of looper time, then sleeps 20 ms of real time, for at most 60 s. The
     * condition is checked once more at the end, so a condition met at the deadline still passes.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(100);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
