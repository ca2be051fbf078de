/*
 * Encodes a stop request for the restacking task.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopMegaStackingTaskReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_RESTACKED
    override val wsPacketByteString: ByteString
        get() {
            // The message has no fields set, so the command alone carries the intent; the packet
            // is rebuilt on every read.
            return WsCodec.encode(cmd, AstroProto.ReqStopRepostprocess.newBuilder().build().toByteArray())
        }
}
