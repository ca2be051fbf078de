package unnamed;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenRgbReq;
import com.belrorel.dwarflab.data.websocket.device.DeviceWsResponseHandle;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's own device link: MyWsManager connects to the device address that the connection flow sets
 * (the stand-in on 127.0.0.1), sends a request class's frame, and the device's answer reaches the
 * handler that owns its command.
 */
@RunWith(RobolectricTestRunner.class)
public class MyWsManagerLinkTest {
    @Test
    public void requestSentThroughMyWsManagerReachesTheHandlerOfItsCommand() throws Exception {
        // The app's own link: MyWsManager at the device address the connection flow sets, port 9900.
        DeviceState state = new DeviceState(2, "device", "SN2");
        state.rgbState = 0;
        TelescopeStandIn atNineThousandNineHundred = TelescopeStandIn.start(state, 9900, 0);
        MyWsManager link = MyWsManager.Companion.getInstance();
        try {
            IpConfigManager.getInstance().setIpAddress("127.0.0.1");
            link.updateUrl("127.0.0.1");
            link.initConnection();
            LiveData<Boolean> ringLight = DeviceWsResponseHandle.INSTANCE.getRgbState();
            ringLight.observeForever(on -> { });
            assertTrue("no connection", waitFor(() -> link.getConnectedFlow().getValue()));

            assertTrue("not sent", link.sendBytes(new WsOpenRgbReq().getWsPacketByteString()));

            assertTrue("the ring-light notice did not reach DeviceWsResponseHandle",
                    waitFor(() -> Boolean.TRUE.equals(ringLight.getValue())));
        } finally {
            link.disconnect(true);
            atNineThousandNineHundred.stop();
        }
    }

    private static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
