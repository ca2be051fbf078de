package com.belrorel.dwarflab.data.websocket.limit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.websocket.WsResponseHandle;
import com.belrorel.dwarflab.proto.BaseProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.belrorel.dwarflab.ui.activity.main.MainActivity;
import com.google.protobuf.ByteString;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import unnamed.DeviceSettings;
import unnamed.StringResourceIds;
import unnamed.WsResponseHandles;

/** Job 14: the electronic-limit (anti-tangle) tip shows on the current screen. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicLimitTipTest {
    private App app;

    @Before
    public void started() {
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app = (App) RuntimeEnvironment.getApplication();
        app.initServices();
    }

    private static boolean tipShown(MainActivity main) {
        String text = main.getString(StringResourceIds.settings_123);
        return main.getSupportFragmentManager().findFragmentByTag(text) instanceof DialogFragment;
    }

    private static void notify(WsCmd cmd, ByteString data) {
        BaseProto.WsPacket packet = BaseProto.WsPacket.newBuilder().setMajorVersion(1).setMinorVersion(2)
                .setDeviceId(1).setType(1).setCmd(cmd.getCmd()).setData(data).build();
        for (WsResponseHandle handle : new ArrayList<>(WsResponseHandles.handles)) {
            handle.onMessage(okio.ByteString.of(packet.toByteArray()));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another process's broadcast saying the limit is off shows the tip on the resumed screen. */
    @Test
    public void broadcastShowsTip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            app.sendBroadcast(new Intent(ElectronicLimitWsResponseHandle.ACTION_SHOW_ELECTRONIC_LIMIT_DIALOG)
                    .putExtra(ElectronicLimitWsResponseHandle.ACTION_KEY_IS_OPEN, false));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("the limit tip shows", tipShown(controller.get()));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** The device reports anti-tangle off, then that charging started: the tip shows. */
    @Test
    public void chargingWithLimitOffShowsTip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            notify(WsCmd.CMD_NOTIFY_ANTI_TANGLE_STATE, NotifyProto.AntiTangle.newBuilder().setState(0).build().toByteString());
            notify(WsCmd.CMD_NOTIFY_CHARGE, NotifyProto.ChargingState.newBuilder().setState(1).build().toByteString());
            assertTrue("the limit tip shows while charging", tipShown(controller.get()));
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
