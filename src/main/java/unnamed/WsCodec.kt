package unnamed

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * Frames a request for the device link: one BaseProto.WsPacket per message, sent as a binary
 * WebSocket frame. The packet header comes from DeviceCommandCodec.newRequestBuilder (protocol
 * version, module from the cmd's number range, type request); data holds the request message and
 * client_id the id the socket URL also carries. The app talks to the one device it is connected
 * to, so device_id names no model (0) and the connected device decides.
 */
object WsCodec {

    fun encode(wsCmd: WsCmd, data: ByteArray): ByteString =
        DeviceCommandCodec.instance.newRequestBuilder(wsCmd, 0)
            .setData(com.google.protobuf.ByteString.copyFrom(data))
            .setClientId(DeviceSettings.defaultClientId)
            .build()
            .toByteArray()
            .toByteString()

    fun buildPacket(cmd: WsCmd, data: ByteArray): ByteString = encode(cmd, data)
}
