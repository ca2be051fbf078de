/*
 * Encodes a panorama grid start request with no fields set: an empty ReqStartPanoramaByGrid is
 * serialized and framed by WsCodec with CMD_PANORAMA_START_GRID on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto.ReqStartPanoramaByGrid
import okio.ByteString
import unnamed.WsCodec

class WsStartPanoramaGridReq(

) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_PANORAMA_START_GRID

    override val wsPacketByteString: ByteString
        get() {
            val wsReqTelStartMosaic = ReqStartPanoramaByGrid.newBuilder()
                .build()
            return WsCodec.encode(cmd, wsReqTelStartMosaic.toByteArray())
        }
}
