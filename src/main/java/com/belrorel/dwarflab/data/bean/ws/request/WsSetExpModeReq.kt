/*
 * Encodes the exposure-mode request for the tele or wide camera, where mode defaults to Auto and
 * can be changed before the packet is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.AutoMode
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

/**
 * 设置tele/wide 曝光模式
 */
class WsSetExpModeReq(var type: CameraType) : WsReq {
    /**
     * Mutable and read at encode time, so set it before reading wsPacketByteString.
     */
    var mode = AutoMode.Auto
    val cmd: WsCmd
        get() {
            return if (type == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_EXP_MODE else WsCmd.CMD_CAMERA_WIDE_SET_EXP_MODE
        }

    /**
     * mode.ordinal is sent as the proto value, so the declaration order of AutoMode decides the
     * number sent; reordering its entries changes the packet.
     */
    override val wsPacketByteString: ByteString
        get() = CameraProto.ReqSetExpMode.newBuilder()
            .setMode(mode.ordinal)
            .build()
            .toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
