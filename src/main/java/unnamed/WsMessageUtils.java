/*
 * Static helpers for websocket requests. sendMessage serializes the request's protobuf message,
 * frames the bytes with its cmd through WsCodec, and passes the frame to the shared MyWsManager.
 * It then logs the cmd name, the cmd's getCmd() value, the send result and the message as JSON.
 * cmdOf and send simply delegate.
 */
package unnamed;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq;
import com.belrorel.dwarflab.net.websocket.MyWsManager;
import com.google.protobuf.MessageLite;
import kotlin.jvm.internal.Intrinsics;
import okio.ByteString;

public abstract class WsMessageUtils {
    public static WsCmd getCmd(WsMessageReq req) {
        return req.getCmd();
    }

    public static boolean sendMessage(WsMessageReq req) {
        MessageLite message = req.getMessage();
        WsCmd cmd = req.getCmd();
        byte[] bytes = message.toByteArray();
        Intrinsics.checkNotNullExpressionValue(bytes, "toByteArray(...)");
        ByteString frame = WsCodec.INSTANCE.encode(cmd, bytes);
        MyWsManager instance = MyWsManager.Companion.getInstance();
        // With no manager instance nothing is sent, the log shows null and the method returns
        // false.
        Boolean valueOf = instance != null ? instance.sendBytes(frame) : null;
        AppLog.log("WsMessageReq", "【发送消息】:" + req.getCmd().name() + "(" + req.getCmd().getCmd() + ")(" + valueOf + ")\n" + JsonSerializer.INSTANCE.toJson(message));
        if (valueOf != null) {
            return valueOf.booleanValue();
        }
        return false;
    }

    /**
     * The device answers a request under the request's own cmd; a request whose reply comes under
     * another cmd overrides responseCmd.
     */
    public static WsCmd getResponseCmd(WsMessageReq req) {
        return req.getCmd();
    }

    public static WsCmd cmdOf(WsMessageReq req) {
        return getCmd(req);
    }

    public static boolean send(WsMessageReq req) {
        return sendMessage(req);
    }
}
