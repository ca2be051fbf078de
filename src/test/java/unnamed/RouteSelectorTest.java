/*
 * Checks which PlanType RouteSelector.selectRoute returns from three inputs: the phone's current
 * Wi-Fi SSID, set through Robolectric's shadowed WifiManager; the phone settings held on
 * ConnectionManager.INSTANCE; and a DwarfEcho whose AP entry is the device hotspot and whose
 * optional STA entry carries an IPv4 address. Each test sets the network with phoneOn, builds an
 * echo with hotspot and echo, and asserts the plan type, and for a current STA network also the
 * host and port. ConnectionManager.INSTANCE is one shared object, so @Before restores country,
 * band and preferred type before every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.proto.BleProto;
import com.belrorel.lib_base.data.local.ConnectionManager;
import com.google.protobuf.ByteString;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * How the app reaches a device from its Wi-Fi echo: which network it joins (the device's own hotspot,
 * "AP", or the home network the device is on, "STA") for the phone's current network and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSelectorTest {
    /**
     * Raw bytes of the STA IPv4 address; the first test expects selectRoute to render them as the
     * host string 192.0.2.7.
     */
    private static final ByteString STA_ADDRESS = ByteString.copyFrom(new byte[] {(byte) 192, 0, 2, 7});
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Needed because the last test switches the preferred type to STA and then AP on the shared
     * ConnectionManager, which would otherwise carry into the next test.
     */
    @Before
    public void phoneSettings() {
        ConnectionManager.INSTANCE.setCountryCode("US");
        // With 2.4 GHz off, the band test expects a mode 1 hotspot to be usable and a mode 0 one
        // to give NONE.
        ConnectionManager.INSTANCE.setEnable24Ghz(false);
        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.AUTO.getValue());
    }

    /**
     * Enables Wi-Fi and installs connection info with this SSID, so selectRoute sees the phone as
     * joined to that network.
     */
    private void phoneOn(String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static BleProto.EchoWifi.Builder hotspot(String country) {
        // The SSID matches the echo name, so phoneOn("DWARF_R1") puts the phone on the hotspot
        // itself.
        return BleProto.EchoWifi.newBuilder().setSsid("DWARF_R1").setMode(1).setCountryCode(country)
                .setIpv4(ByteString.copyFrom(new byte[] {(byte) 192, 0, 2, 1}));
    }

    private static BleProto.DwarfEcho echo(BleProto.EchoWifi.Builder ap, ByteString staAddress) {
        BleProto.DwarfEcho.Builder echo = BleProto.DwarfEcho.newBuilder().setName("DWARF_R1").setAp(ap);
        // A null address leaves the echo with no STA entry, so only the hotspot can be chosen.
        if (staAddress != null) echo.setSta(BleProto.EchoWifi.newBuilder().setSsid("home").setIpv4(staAddress));
        return echo.build();
    }

    private PlanType route(BleProto.DwarfEcho echo) {
        return RouteSelector.INSTANCE.selectRoute(context, echo).getType();
    }

    @Test
    public void autoKeepsTheNetworkThePhoneIsOnElsePrefersTheHomeNetwork() {
        BleProto.DwarfEcho both = echo(hotspot("US"), STA_ADDRESS);

        // Trace under AUTO: on the hotspot the result is CURRENT_SSID_AP, on "home" it is
        // CURRENT_SSID_STA with port 9900, and on an unrelated "cafe" it is OTHER_SSID_THEN_STA,
        // so the home network wins when both are usable.
        phoneOn("DWARF_R1");
        assertEquals(PlanType.CURRENT_SSID_AP, route(both));
        phoneOn("home");
        ConnectPlan onHome = RouteSelector.INSTANCE.selectRoute(context, both);
        assertEquals(PlanType.CURRENT_SSID_STA, onHome.getType());
        assertEquals("192.0.2.7", onHome.getHost());
        assertEquals(9900, onHome.getPort());
        phoneOn("cafe");
        assertEquals(PlanType.OTHER_SSID_THEN_STA, route(both));
    }

    @Test
    public void hotspotIsUsedOnlyInThePhonesBandModeAndCountry() {
        phoneOn("cafe");
        // Lower-case "us" still matches the phone's "US", so the country check ignores case; "JP"
        // and an empty code both give NONE.
        assertEquals(PlanType.OTHER_SSID_THEN_AP, route(echo(hotspot("us"), null)));
        assertEquals(PlanType.NONE, route(echo(hotspot("JP"), null)));
        assertEquals(PlanType.NONE, route(echo(hotspot(""), null)));
        assertEquals(PlanType.NONE, route(echo(hotspot("US").setMode(0), null)));
    }

    @Test
    public void homeNetworkNeedsAUsableAddressAndAChosenModeHasNoFallback() {
        phoneOn("cafe");
        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.STA.getValue());
        assertEquals(PlanType.SWITCH_TO_STA, route(echo(hotspot("US"), STA_ADDRESS)));
        // An all-zero address and a three-byte address both count as unusable, giving
        // STA_NOT_AVAILABLE instead of falling back to the hotspot.
        assertEquals(PlanType.STA_NOT_AVAILABLE, route(echo(hotspot("US"), ByteString.copyFrom(new byte[] {0, 0, 0, 0}))));
        assertEquals(PlanType.STA_NOT_AVAILABLE, route(echo(hotspot("US"), ByteString.copyFrom(new byte[] {10, 0, 2}))));

        ConnectionManager.INSTANCE.setPreferredConnectType(ConnectType.AP.getValue());
        assertEquals(PlanType.SWITCH_TO_AP, route(echo(hotspot("US"), STA_ADDRESS)));
        // With AP chosen, a hotspot in the wrong country gives NONE even though the echo has a
        // usable STA address.
        assertEquals(PlanType.NONE, route(echo(hotspot("JP"), STA_ADDRESS)));
    }
}
