/*
 * Runs a firmware upgrade end to end. A CloudStandIn publishes a release, and a TelescopeStandIn
 * serves both WebSocket and HTTP. The app is told by shadowed system services that Wi-Fi has
 * validated internet, then connects and learns the device's firmware version. From My device, the
 * OTA page shows the release and downloads it until its UpgradeState reaches Reconnect. Once the
 * phone reports being on the SSID the page was given, the page uploads the firmware. The test ends
 * when the device's version fields match the release and the page's success dialog is attached.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.NetworkCapabilities;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.upgrade.OTAUpgradeFragment;
import com.belrorel.dwarflab.ui.fragment.upgrade.UpgradeState;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** From My device, the firmware the cloud (its stand-in) released is checked, downloaded and uploaded to the device, which installs it. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {
    private CloudStandIn cloud;
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        // The WebSocket is dropped after the activity is destroyed and before the device that
        // serves it stops.
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
        if (cloud != null) cloud.stop();
    }

    @Test
    public void releasedFirmwareIsDownloadedAndInstalledOnTheDevice() throws Exception {
        cloud = CloudStandIn.start();
        // The release's first argument matches the DeviceState's first argument. Its version 1.2.3
        // is what the closing checks read back as fwMinor 2 and fwPatch 3.
        cloud.state().releaseFirmware(2, "1.2.3", "firmware 1.2.3 for device 2".getBytes(StandardCharsets.UTF_8), "Faster focus");
        DeviceState state = new DeviceState(2, "scope", "SN78");
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        // The phone's Wi-Fi has internet, as the system reports it.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Wi-Fi transport with INTERNET and VALIDATED is set on the active network, so
        // ConnectivityManager queries about it see a working internet link.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).startAfterConsent();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        assertTrue("no firmware version", DeviceNameFragmentTest.waitFor(
                () -> App.Companion.appViewModel().fwVersion().getValue() != null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyDeviceFragment myDevice = (MyDeviceFragment) SettingsRoute.open(controller.get(), SettingsType.MyDevice);
        SettingsRoute.row(myDevice, MyDeviceSettingType.FirmwareUpgrade).performClick();
        ShadowLooper.idleMainLooper();

        OTAUpgradeFragment page = (OTAUpgradeFragment) SettingsRoute.current(controller.get());
        // The release is read from the view model first. The looper is then idled so the binding
        // reflects it before its visibility is checked.
        assertTrue("no release shown", DeviceNameFragmentTest.waitFor(() -> page.getViewModel().getFirmwareResponse().getValue() != null));
        // The release offers its Download; nothing of the download shows yet.
        ShadowLooper.idleMainLooper();
        assertTrue("no Download", page.getBinding().btnPrimary.isShown());
        assertFalse("download shown before Download", page.getBinding().tvStep.isShown());
        // Download; the next checks treat Reconnect as the state the page is in once the download
        // is done.
        page.getBinding().btnPrimary.performClick();
        assertTrue("not downloaded", DeviceNameFragmentTest.waitFor(
                () -> page.getViewModel().getUpgradeState().getValue() == UpgradeState.Reconnect));
        // Downloaded: the steps go on with their button; the release and its download are gone.
        ShadowLooper.idleMainLooper();
        assertTrue("no step button", page.getBinding().btnAction.isShown());
        assertFalse("download still shown", page.getBinding().tvStep.isShown() || page.getBinding().btnPrimary.isShown());

        // The phone joins the device's Wi-Fi, as the system reports it, and the reconnect step goes on to the upload.
        Application app = RuntimeEnvironment.getApplication();
        // Location, nearby-devices and Wi-Fi-state permissions let the page read the connection's
        // SSID. That SSID is set to the page's own ssid argument.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.ACCESS_WIFI_STATE);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID(page.requireArguments().getString("ssid"));
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(joined);
        page.getBinding().btnAction.performClick();
        // Done when the device's minor version reads 2, read under the state's lock. The patch is
        // checked under the same lock once the success dialog is found.
        boolean done = DeviceNameFragmentTest.waitFor(() -> {
            synchronized (device.state()) {
                return device.state().fwMinor == 2;
            }
        });
        assertTrue("not installed", done);
        assertTrue("no success dialog", DeviceNameFragmentTest.waitFor(
                () -> page.getChildFragmentManager().findFragmentByTag(page.getSuccessDialogTag()) != null));
        synchronized (device.state()) {
            assertEquals(3, device.state().fwPatch);
        }
    }
}
