/*
 * Requests all feature parameters of the tele camera by encoding an empty ReqGetAllFeatureParams
 * under a fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsGetAllFeatureParamsReq: WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_CAMERA_TELE_GET_ALL_FEATURE_PARAMS
    override val wsPacketByteString: ByteString
        get() {
            // No fields are set, so the payload is the empty message and only the command carries
            // meaning.
            val req = CameraProto.ReqGetAllFeatureParams
                .newBuilder()
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
