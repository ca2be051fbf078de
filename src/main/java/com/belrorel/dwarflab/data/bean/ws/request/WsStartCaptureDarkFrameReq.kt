/*
 * Encodes a dark-frame capture request: reshoot becomes 1 when true and 0 when false, wrapped with
 * the fixed command by WsCodec on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartCaptureDarkFrameReq(val reshoot: Boolean): WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_CAPTURE_RAW_DARK
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, AstroProto.ReqCaptureDarkFrame.newBuilder().setReshoot(if (reshoot) 1 else 0).build().toByteArray())
}
