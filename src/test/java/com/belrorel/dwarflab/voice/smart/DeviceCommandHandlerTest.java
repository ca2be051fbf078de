package com.belrorel.dwarflab.voice.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.base.App;
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle;
import com.belrorel.dwarflab.entity.AiChatResBean;
import com.belrorel.dwarflab.entity.AppNavigationData;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.DeviceSettings;
import unnamed.IpConfigManager;

/** Job 101, voice device commands: a spoken device command reaches the telescope, and one the device can't do is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandHandlerTest {

    private App app;

    @Before
    public void startApp() {
        app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
    }

    @Test
    public void lensDefogCommandTurnsTheDevicesDefogOn() throws Exception {
        DeviceState state = new DeviceState(6, "draco", "SN6");
        TelescopeStandIn device = TelescopeStandIn.start(state, TelescopeStandIn.WS_PORT, 0);
        MyWsManager link = MyWsManager.Companion.getInstance();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.updateUrl("127.0.0.1");
            link.initConnection();
            assertTrue("no connection", waitFor(() -> link.getConnectedFlow().getValue()));
            app.getDeviceType().setValue(6); // DRACO: has lens defog
            LiveData<Boolean> defog = DeviceWsResponseHandle.INSTANCE.getLensDefog();
            defog.observeForever(on -> { });

            NavExecutor.INSTANCE.executeWithContext(reply("lens_defog_on"), app, NavExecutor.INSTANCE.createCallbacks(), true);

            assertTrue("the device's defog is on", waitFor(() -> state.lensDefog == 1));
            assertTrue("the app heard the device", waitFor(() -> Boolean.TRUE.equals(defog.getValue())));
        } finally {
            link.disconnect(true);
            device.stop();
        }
    }

    @Test
    public void defogOnADeviceWithoutItIsRefusedWithAMessage() {
        app.getDeviceType().setValue(2); // DWARF 3: no lens defog
        NavExecutor.INSTANCE.executeWithContext(reply("lens_defog_on"), app, NavExecutor.INSTANCE.createCallbacks(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前设备不支持此功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightCommandWithoutADeviceLinkSaysSo() {
        app.getDeviceType().setValue(2); // DWARF 3: a ring light the app switches itself
        NavExecutor.INSTANCE.executeWithContext(reply("device_light_on"), app, NavExecutor.INSTANCE.createCallbacks(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设备未连接", ShadowToast.getTextOfLatestToast());
    }

    private static AiChatResBean.Data reply(String instruction) {
        AppNavigationData navigation = new AppNavigationData(instruction, "execution", null);
        return new AiChatResBean.Data(null, null, "1", 1, 1, null, null, null, "u1", null, null, null, null,
                null, navigation, null, null, null, null);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
