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
import com.belrorel.dwarflab.ui.fragment.schedule.ScheduleListTest;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import unnamed.DeviceSettings;

/** Voice device commands: a spoken device command reaches the telescope, and one the device can't do is refused. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandHandlerTest {

    private App app;
    private TelescopeStandIn device;

    @Before
    public void startApp() {
        app = (App) RuntimeEnvironment.getApplication();
        DeviceSettings.INSTANCE.setServiceAgreementAgreed(true);
        app.initServices();
    }

    @After
    public void tearDown() throws Exception {
        MyWsManager.Companion.getInstance().disconnect(true);
        // The app clears what the link set before the looper is reset, so no posted value is lost.
        ShadowLooper.idleMainLooper();
        if (device != null) device.stop();
    }

    /** The app linked to a DRACO (its type from the device's own info): the spoken defog reaches the device. */
    @Test
    public void lensDefogCommandTurnsTheDevicesDefogOn() throws Exception {
        DeviceState state = new DeviceState(6, "draco", "SN6");
        device = ScheduleListTest.connectApp(state);
        LiveData<Boolean> defog = DeviceWsResponseHandle.INSTANCE.getLensDefog();
        defog.observeForever(on -> { });

        NavExecutor.INSTANCE.executeWithContext(reply("lens_defog_on"), app, NavExecutor.INSTANCE.createCallbacks(), true);

        assertTrue("the device's defog is on", waitFor(() -> state.lensDefog == 1));
        assertTrue("the app heard the device", waitFor(() -> Boolean.TRUE.equals(defog.getValue())));
    }

    /** The app linked to a DWARF 3, which has no lens defog: the command is refused and the device left alone. */
    @Test
    public void defogOnADeviceWithoutItIsRefusedWithAMessage() throws Exception {
        DeviceState state = new DeviceState(2, "dwarf3", "SN2");
        device = ScheduleListTest.connectApp(state);
        NavExecutor.INSTANCE.executeWithContext(reply("lens_defog_on"), app, NavExecutor.INSTANCE.createCallbacks(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("当前设备不支持此功能", ShadowToast.getTextOfLatestToast());
        assertEquals(0, state.lensDefog);
    }

    /** No device linked yet: a light command says so. */
    @Test
    public void lightCommandWithoutADeviceLinkSaysSo() {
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
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            // The app's clock moves on as the waiting does, so its delayed work (a state request it
            // holds back, a reconnect) runs.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
