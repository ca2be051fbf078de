package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.data.bean.ws.WsRespError;
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenRgbReq;
import com.tencent.mmkv.MMKV;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The device link: a request class frames its command, the device (the stand-in on 127.0.0.1)
 * answers it, and the dispatcher turns the answer into the response of the handler that owns that
 * command. The program's own Application does not compile yet, so a plain one hosts the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceLinkTest {

    @Test
    public void ringLightRequestIsAnsweredThroughItsHandler() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        TelescopeStandIn device = TelescopeStandIn.start(new DeviceState(2, "device", "SN1"), 0, 0);
        LinkedBlockingQueue<ByteString> frames = new LinkedBlockingQueue<>();
        WebSocket socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + device.wsPort() + "/?client_id=" + DeviceSettings.INSTANCE.getDefaultClientId())
                .build(), new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        frames.add(bytes);
                    }
                });
        try {
            socket.send(new WsOpenRgbReq().getWsPacketByteString());

            WsResponseCenter.CameraResponse reply = null;
            for (ByteString frame; reply == null && (frame = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
                WsResponseCenter.CameraResponse response = WsResponseCenter.INSTANCE.dealWithResponseByteString(frame);
                if (response instanceof WsResponseCenter.CameraResponse.OpenRingLight) {
                    reply = response;
                }
            }
            assertTrue("no ring-light reply", reply instanceof WsResponseCenter.CameraResponse.OpenRingLight);
            assertEquals(new ApiResult.OutcomeValue(true), ((WsResponseCenter.CameraResponse.OpenRingLight) reply).getResult());
        } finally {
            socket.close(1000, null);
            device.stop();
        }
    }

    @Test
    public void frameThatIsNoPacketBecomesAnErrorResponse() {
        WsResponseCenter.CameraResponse response =
                WsResponseCenter.INSTANCE.dealWithResponseByteString(ByteString.of((byte) 0xff, (byte) 0xff, (byte) 0xff));

        assertEquals(new WsResponseCenter.CameraResponse.DidReceivedPacketRespWithError(WsRespError.ParsePackedFailed.INSTANCE), response);
    }
}
