/*
 * Describes a request for the calibration frame list of one camera and one frame kind, defaulting
 * to the Tele camera and dark frames, and sent through the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.capture.CaliFrameType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message

class WsMessageGetCaliFrameListReq(
    val type: CameraType = CameraType.Tele,
    val caliFrameType: CaliFrameType = CaliFrameType.DARK
) : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_GET_CALI_FRAME_LIST
    /**
     * Built anew on each read from the camera's id and the frame type's value.
     */
    override val message: Message
        get() = AstroProto.ReqGetCaliFrameList.newBuilder()
            .setCameraType(type.camId)
            .setCaliFrameType(caliFrameType.value)
            .build()
}
