package com.belrorel.dwarflab.ui.fragment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.entity.ConnectType;
import com.belrorel.dwarflab.entity.WiFiListEntity;
import com.belrorel.dwarflab.net.discovery.DeviceInfo;
import com.belrorel.dwarflab.proto.BleProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.belrorel.lib_base.data.local.ConnectionManager;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;
import unnamed.SourceType;

/** Job 20, router (STA) setup: the home Wi-Fi picked from the list gets its password and the device is connected in STA mode. */
@RunWith(RobolectricTestRunner.class)
public class StaSetupTest {
    private ActivityController<MainActivity> controller;
    private NavHostFragment host;
    private NavController nav;
    /** A network this phone has no password for yet (the app's settings outlive a test). */
    private final String home = "home-" + System.nanoTime();
    private final DeviceInfo device = new DeviceInfo("DWARF_S1", SourceType.WIFI, null,
            BleProto.DwarfEcho.newBuilder().setName("DWARF_S1").build(), null, false, null);

    @Before
    public void openWifiList() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(home);
        shadowOf(wifi).setConnectionInfo(info);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        host = (NavHostFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_main);
        nav = host.getNavController();
        Bundle args = new Bundle();
        args.putParcelableArray("list", new WiFiListEntity[] {new WiFiListEntity(home, 4, false, false)});
        args.putParcelable("deviceInfo", device);
        nav.navigate(R.id.navigation_wifi_list, args);
        idle();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private StaInfoSetFragment passwordPage() {
        WiFiListFragment list = (WiFiListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        list.getBinding().recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertEquals(R.id.navigation_sta_info, nav.getCurrentDestination().getId());
        StaInfoFragment sta = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof StaInfoFragment) sta = (StaInfoFragment) f;
        }
        Fragment inner = sta.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_fragment_sta_info);
        return (StaInfoSetFragment) inner.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void passwordForTheHomeNetworkIsKeptAndTheDeviceIsConnectedInStaMode() {
        StaInfoSetFragment page = passwordPage();
        assertEquals(home, page.getBinding().titleView.getText().toString());

        page.getBinding().passwordInput.setText("router-secret");
        page.getBinding().connectButton.performClick();
        idle();

        assertEquals("router-secret", ConnectionManager.INSTANCE.getWifiPassword(home));
        assertEquals(R.id.navigation_device_connect, nav.getCurrentDestination().getId());
        Bundle args = nav.getCurrentBackStackEntry().getArguments();
        assertEquals(ConnectType.STA.getValue(), args.getInt("connectType"));
        assertEquals("DWARF_S1", ((DeviceInfo) args.getParcelable("deviceInfo")).getName());
    }

    @Test
    public void passwordShorterThanEightCharactersIsRefused() {
        StaInfoSetFragment page = passwordPage();

        page.getBinding().passwordInput.setText("short");
        page.getBinding().connectButton.performClick();
        idle();

        assertFalse(ConnectionManager.INSTANCE.hasWifiPassword(home));
        assertEquals(R.id.navigation_sta_info, nav.getCurrentDestination().getId());
    }
}
