/*
 * Builds the packet that sets a camera's white-balance mode. The command is chosen by camera type,
 * and the mode is sent as an integer.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.AutoMode
import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetWBModeReq(
    var type: CameraType
) : WsReq {

    /**
     * Defaults to Auto; callers set it after construction, since the constructor takes only the
     * camera type.
     */
    var mode: AutoMode = AutoMode.Auto

    val cmd: WsCmd
        get() = if (type == CameraType.Tele) WsCmd.CMD_CAMERA_TELE_SET_WB_MODE else WsCmd.CMD_CAMERA_WIDE_SET_WB_MODE

    override val wsPacketByteString: ByteString
        get() {
            val proto = CameraProto.ReqSetWBMode.newBuilder()
                .setMode(mode.ordinal)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
