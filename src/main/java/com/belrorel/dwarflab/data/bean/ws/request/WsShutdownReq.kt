/*
 * Builds the power-down packet: the power-down command carries a ReqSetMtpMode message with no
 * fields set, which serializes to zero bytes.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.WsCodec

class WsShutdownReq : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_RGB_POWER_POWER_DOWN

    override val wsPacketByteString: ByteString
        get() {
            val proto = SystemProto.ReqSetMtpMode.newBuilder().build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
