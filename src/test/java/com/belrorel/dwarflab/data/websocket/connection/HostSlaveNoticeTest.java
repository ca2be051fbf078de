package com.belrorel.dwarflab.data.websocket.connection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belrorel.dwarflab.R;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.websocket.WsResponseHandle;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import unnamed.DeviceSettings;
import unnamed.WsResponseHandles;

/** Job 8: the main screen's notices when this phone becomes host or slave, or its Wi-Fi changes. */
@RunWith(RobolectricTestRunner.class)
public class HostSlaveNoticeTest {

    @Before
    public void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        ((App) RuntimeEnvironment.getApplication()).initServices();
    }

    private static void hostSlaveMode(int mode) {
        BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                .setDeviceId(1).setType(1).setCmd(WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE.getCmd())
                .setData(NotifyProto.HostSlaveMode.newBuilder().setMode(mode).setLock(false).build().toByteString())
                .build();
        for (WsResponseHandle handle : new ArrayList<>(WsResponseHandles.handles)) {
            handle.onMessage(okio.ByteString.of(packet.toByteArray()));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The device says this phone was slave and is now host: the device tab tells so. */
    @Test
    public void becomingHostShowsHostTip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            hostSlaveMode(1);
            hostSlaveMode(0);
            assertTrue("host tip shown", shows(main.getWindow().getDecorView(), main.getString(R.string.connect_host_node_1)));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The phone joins another Wi-Fi than the device's while unconnected: the SSID-change dialog opens. */
    @Test
    public void phoneWifiChangeShowsSsidDialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            MainActivity main = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            App.Companion.getAppViewModel().getDeviceSsid().setValue("Telescope_AP");
            WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("HomeNet");
            shadowOf(wifi).setConnectionInfo(info);
            NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            main.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertNotNull("SSID change dialog shown", main.getSupportFragmentManager().findFragmentByTag("SsidChangeDialog"));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
