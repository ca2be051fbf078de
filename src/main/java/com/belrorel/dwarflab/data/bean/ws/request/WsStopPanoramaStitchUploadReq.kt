/*
 * Encodes the request that stops a panorama stitch upload for one user, given by the user id.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import okio.ByteString
import unnamed.WsCodec

class WsStopPanoramaStitchUploadReq(
    val userId: String
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_PANORAMA_STOP_STITCH_UPLOAD

    override val wsPacketByteString: ByteString
        get() {
            // userId goes into the message unchanged, and is read each time the packet is built.
            val query = PanoramaProto.ReqStopPanoramaStitchUpload.newBuilder()
                .setUserId(userId)
                .build()

            return WsCodec.encode(cmd, query.toByteArray())
        }
}
