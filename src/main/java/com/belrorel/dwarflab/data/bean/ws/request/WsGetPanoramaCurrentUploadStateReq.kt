/*
 * Encodes the get-current-upload-state command with a protobuf payload that has no fields set.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import okio.ByteString
import unnamed.WsCodec

class WsGetPanoramaCurrentUploadStateReq: WsReq {
    override val wsPacketByteString: ByteString
        get() {
            val msg = PanoramaProto.ReqStopPanoramaStitchUpload.newBuilder().build()
            // The getter runs only after construction, so cmd, declared below, is already
            // initialized here.
            return WsCodec.encode(cmd, msg.toByteArray())
        }

    val cmd: WsCmd = WsCmd.CMD_PANORAMA_GET_CURRENT_UPLOAD_STATE
}
