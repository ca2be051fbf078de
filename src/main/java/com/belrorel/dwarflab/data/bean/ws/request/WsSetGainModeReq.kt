/*
 * Encodes the gain-mode request, sending the current mode as its ordinal with the tele gain-mode
 * command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.AutoMode
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetGainModeReq(val cameraType: CameraType = CameraType.Tele) :
    WsReq {

    /**
     * The command is the tele gain-mode command for any cameraType passed in.
     */
    val cmd = WsCmd.CMD_CAMERA_TELE_SET_GAIN_MODE
    /**
     * Defaults to Auto and is read at encode time, and its ordinal is what gets sent, so
     * AutoMode's declaration order matters.
     */
    var mode = AutoMode.Auto

    override val wsPacketByteString: ByteString
        get() = CameraProto.ReqSetGainMode.newBuilder()
            .setMode(mode.ordinal)
            .build()
            .toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
