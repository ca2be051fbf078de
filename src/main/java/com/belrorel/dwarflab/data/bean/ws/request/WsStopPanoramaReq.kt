/*
 * Encodes the request that stops a running panorama capture.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import okio.ByteString
import unnamed.WsCodec

class WsStopPanoramaReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_PANORAMA_STOP
    override val wsPacketByteString: ByteString
        get() {
            // The payload is an empty message, and a fresh packet is encoded on every access.
            return WsCodec.encode(cmd, PanoramaProto.ReqStopPanorama.newBuilder().build().toByteArray())
        }
}
