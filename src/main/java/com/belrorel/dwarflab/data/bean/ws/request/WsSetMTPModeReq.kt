/*
 * Encodes a fieldless MTP-mode request as a websocket packet under a fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.WsCodec

class WsSetMTPModeReq: WsReq {
    val cmd: WsCmd = WsCmd.CMD_SYSTEM_SET_MTP_MODE

    override val wsPacketByteString: ByteString
        get() {
            // The message carries no fields, so the command alone selects the action.
            return WsCodec.encode(cmd, SystemProto.ReqSetMtpMode.newBuilder().build().toByteArray())
        }
}
