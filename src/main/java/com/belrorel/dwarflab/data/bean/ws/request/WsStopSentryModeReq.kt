/*
 * Encodes the request that stops sentry mode, using a fixed command and an empty message.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto
import okio.ByteString
import unnamed.WsCodec

class WsStopSentryModeReq : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_SENTRY_MODE_STOP
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, TrackProto.ReqStopSentryMode.newBuilder().build().toByteArray())
        }
}
