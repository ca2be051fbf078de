/*
 * Builds a websocket packet that sets a gain index, choosing the command from the camera type and
 * carrying the index in a ReqSetGain message.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto

import unnamed.WsCodec
import okio.ByteString

/**
 * CMD_CAMERA_TELE_SET_GAIN / CMD_CAMERA_GUIDE_SET_GAIN / CMD_CAMERA_WIDE_SET_GAIN
 * 按相机类型设置增益
 */
class WsSetGainReq(var index: Int, val type: CameraType) : WsReq {

    /**
     * Tele and Guide each map to their own command.
     */
    val cmd: WsCmd
        get() = when (type) {
            CameraType.Tele -> WsCmd.CMD_CAMERA_TELE_SET_GAIN
            CameraType.Guide -> WsCmd.CMD_CAMERA_GUIDE_SET_GAIN
            else -> WsCmd.CMD_CAMERA_WIDE_SET_GAIN
        }

    /**
     * Only the index goes into the payload; the camera is identified by the command alone.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            cmd,
            CameraProto.ReqSetGain.newBuilder()
                .setIndex(index)
                .build().toByteArray()
        )
}
