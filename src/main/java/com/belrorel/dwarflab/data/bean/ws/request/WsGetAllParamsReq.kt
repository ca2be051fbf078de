/*
 * Asks for all camera parameters by sending an empty ReqGetAllParams. The tele or wide command is
 * chosen from the type given at construction.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsGetAllParamsReq(val type: CameraType = CameraType.Tele): WsReq {
    val cmd: WsCmd
        get() = if (type == CameraType.Tele){
            WsCmd.CMD_CAMERA_TELE_GET_ALL_PARAMS
        }else{
            WsCmd.CMD_CAMERA_WIDE_GET_ALL_PARAMS
        }
    override val wsPacketByteString: ByteString
        get() {
            // The payload is identical for both cameras.
            val req = CameraProto.ReqGetAllParams
                .newBuilder()
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
