/*
 * Encodes a sentry mode start request. Its only payload is the type value of the chosen
 * SentryObjectType, which is serialized into ReqStartSentryMode and framed by WsCodec with
 * CMD_SENTRY_MODE_START.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.SentryObjectType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto.ReqStartSentryMode
import okio.ByteString
import unnamed.WsCodec

class WsStartSentryModeReq(
    private val objectType: SentryObjectType
): WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_SENTRY_MODE_START

    override val wsPacketByteString: ByteString
        get() {
            val req = ReqStartSentryMode.newBuilder().setType(objectType.type)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }

}
