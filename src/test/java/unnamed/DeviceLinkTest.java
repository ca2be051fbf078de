package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrorel.devicestandin.DeviceState;
import com.belrorel.devicestandin.TelescopeStandIn;
import com.belrorel.dwarflab.data.bean.camera.CameraType;
import com.belrorel.dwarflab.data.bean.ws.WsRespError;
import com.belrorel.dwarflab.data.bean.ws.request.WsOpenRgbReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsReq;
import com.belrorel.dwarflab.data.bean.ws.request.WsSetExpReq;
import com.belrorel.dwarflab.proto.BaseProto;
import com.tencent.mmkv.MMKV;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The device link: a request class frames its command, the device (the stand-in on 127.0.0.1)
 * answers it, and the dispatcher turns the answer into the response of the handler that owns that
 * command.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceLinkTest {
    private TelescopeStandIn device;
    private WebSocket socket;
    /**
     * Filled on OkHttp's reader thread and drained on the test thread; the blocking queue lets
     * exchange() wait for frames without extra locking.
     */
    private final LinkedBlockingQueue<ByteString> frames = new LinkedBlockingQueue<>();

    @Before
    public void connect() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        device = TelescopeStandIn.start(new DeviceState(2, "device", "SN1"), 0, 0);
        socket = new OkHttpClient().newWebSocket(new Request.Builder()
                .url("ws://127.0.0.1:" + device.wsPort() + "/?client_id=" + DeviceSettings.INSTANCE.getDefaultClientId())
                .build(), new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, ByteString bytes) {
                        // Only binary frames are queued; text frames go to the listener's default
                        // handler and are dropped.
                        frames.add(bytes);
                    }
                });
    }

    @After
    public void disconnect() throws Exception {
        socket.close(1000, null);
        device.stop();
    }

    /** Sends the request, then dispatches what arrives until a response of the given kind comes. */
    private <T extends WsResponseCenter.CameraResponse> T exchange(WsReq request, Class<T> kind) throws Exception {
        socket.send(request.getWsPacketByteString());
        for (ByteString frame; (frame = frames.poll(5, TimeUnit.SECONDS)) != null; ) {
            WsResponseCenter.CameraResponse response = WsResponseCenter.INSTANCE.dealWithResponseByteString(frame);
            if (kind.isInstance(response)) {
                return kind.cast(response);
            }
        }
        return null;
    }

    @Test
    public void ringLightRequestIsAnsweredThroughItsHandler() throws Exception {
        WsResponseCenter.CameraResponse.OpenRingLight reply =
                exchange(new WsOpenRgbReq(), WsResponseCenter.CameraResponse.OpenRingLight.class);

        assertNotNull("no ring-light reply", reply);
        // A successful ring-light command produces the value true wrapped in OutcomeValue.
        assertEquals(new ApiResult.OutcomeValue(true), reply.getResult());
    }

    @Test
    public void exposureSetByTheRequestComesBackInTheParameterNotice() throws Exception {
        WsResponseCenter.CameraResponse.LongFocusParamResult notice =
                exchange(new WsSetExpReq(17, CameraType.Tele), WsResponseCenter.CameraResponse.LongFocusParamResult.class);

        assertNotNull("no tele parameter notice", notice);
        // The parameter notice carries a list of CommonParam; the first entry should be id 0 with
        // index 17, the exposure value that WsSetExpReq sent.
        List<?> params = (List<?>) ((ApiResult.OutcomeValue) notice.getResult()).getValue();
        BaseProto.CommonParam exposure = (BaseProto.CommonParam) params.get(0);
        assertEquals(0, exposure.getId());
        assertEquals(17, exposure.getIndex());
    }

    @Test
    public void frameThatIsNoPacketBecomesAnErrorResponse() {
        // Three 0xff bytes do not decode as a WsPacket, so the dispatcher reports
        // ParsePackedFailed instead of throwing.
        WsResponseCenter.CameraResponse response =
                WsResponseCenter.INSTANCE.dealWithResponseByteString(ByteString.of((byte) 0xff, (byte) 0xff, (byte) 0xff));

        assertEquals(new WsResponseCenter.CameraResponse.DidReceivedPacketRespWithError(WsRespError.ParsePackedFailed.INSTANCE), response);
    }
}
