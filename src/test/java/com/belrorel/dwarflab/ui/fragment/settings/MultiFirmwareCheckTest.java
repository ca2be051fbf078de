/*
 * Checks that a device whose upgrade page is MultiOTAUpgradeFragment is offered the firmware that
 * CloudStandIn has released for its product. The test releases version 2.1.0 for product 6, starts
 * a TelescopeStandIn device of that product and reports a validated Wi-Fi connection. It then
 * starts the app's services and links to the device on 127.0.0.1. Once the app knows the device's
 * firmware version, the test opens My device, taps the firmware row and waits for the download
 * button and the offered version. close releases the activity, the link, the device and the cloud,
 * skipping any that were never created.
 */
package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;
import com.belrorel.cloudstandin.CloudStandIn;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.MyDeviceSettingType;
import com.belrorel.dwarflab.entity.SettingsType;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.dwarflab.ui.fragment.upgrade.multi.MultiOTAUpgradeFragment;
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
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** From My device, a main-and-sub firmware device's upgrade page checks the cloud (its stand-in) and offers the firmware released for it. */
@RunWith(RobolectricTestRunner.class)
public class MultiFirmwareCheckTest {
    /**
     * These fields are assigned inside the test, so close can release whatever was created even
     * when a later step fails.
     */
    private CloudStandIn cloud;
    private TelescopeStandIn device;
    private ActivityController<MainActivity> controller;

    @After
    public void close() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        MyWsManager.Companion.getInstance().disconnect(true);
        if (device != null) device.stop();
        if (cloud != null) cloud.stop();
    }

    @Test
    public void releasedFirmwareIsOffered() throws Exception {
        cloud = CloudStandIn.start();
        cloud.state().releaseFirmware(6, "2.1.0", "firmware 2.1.0 for device 6".getBytes(StandardCharsets.UTF_8), "Sharper stars");
        DeviceState state = new DeviceState(6, "draco", "SN79");
        state.devicePwd = "starlight79"; // its access point's password, which the upgrade reconnects with
        device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, TelescopeStandIn.HTTP_PORT);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Unlike the Wi-Fi without internet in the log analysis test, these capabilities carry
        // both internet and validated, so the phone counts as online.
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).startAfterConsent();
        IpConfigManager.getInstance().setIpAddress("127.0.0.1");
        MyWsManager.Companion.getInstance().updateUrl("127.0.0.1");
        MyWsManager.Companion.getInstance().initConnection();
        // The activity is only built once the shared view model holds the device's firmware
        // version.
        assertTrue("no firmware version", DeviceNameFragmentTest.waitFor(
                () -> App.Companion.appViewModel().fwVersion().getValue() != null));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MyDeviceFragment myDevice = (MyDeviceFragment) SettingsRoute.open(controller.get(), SettingsType.MyDevice);
        SettingsRoute.row(myDevice, MyDeviceSettingType.FirmwareUpgrade).performClick();
        ShadowLooper.idleMainLooper();

        // The cast fails if this product's firmware row opens any page other than
        // MultiOTAUpgradeFragment.
        MultiOTAUpgradeFragment page = (MultiOTAUpgradeFragment) SettingsRoute.current(controller.get());
        // getView is checked first because requireView throws while the page has no view. isShown
        // also needs every parent to be visible.
        assertTrue("no release offered", DeviceNameFragmentTest.waitFor(
                () -> page.getView() != null && page.requireView().findViewById(R.id.btn_download_now).isShown()));
        // The version shown must be the 2.1.0 released to the cloud above.
        assertEquals("2.1.0", ((TextView) page.requireView().findViewById(R.id.tv_detail_version)).getText().toString());
    }
}
