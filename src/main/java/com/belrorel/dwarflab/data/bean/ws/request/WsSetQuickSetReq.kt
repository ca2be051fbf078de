/*
 * Wraps a quick-set info id in an AstroProto request and encodes it with the fixed astro quick-set
 * command into a WebSocket packet. The packet is rebuilt each time the property is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsSetQuickSetReq(
    val infoId: String
) : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_SET_QUICK_SET

    override val wsPacketByteString: ByteString
        get() {
            val proto = AstroProto.ReqSetQuickSet.newBuilder()
                .setInfoId(infoId)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
