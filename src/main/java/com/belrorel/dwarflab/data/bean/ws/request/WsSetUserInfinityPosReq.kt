/*
 * Builds the packet that stores a user-chosen infinity focus position. It uses either the
 * guide-camera focus command or the main focus command, depending on camera type.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.FocusProto
import okio.ByteString
import unnamed.WsCodec

class WsSetUserInfinityPosReq(
    val pos: Int,
    private val cameraType: CameraType = CameraType.Tele
) : WsReq {

    /**
     * Only Guide picks the guide command; Tele, the default, and any other type use the main focus
     * command.
     */
    val cmd: WsCmd
        get() = if (cameraType == CameraType.Guide) WsCmd.CMD_GUIDE_FOCUS_SET_USER_INFINITY_POS else WsCmd.CMD_FOCUS_SET_USER_INFINITY_POS

    override val wsPacketByteString: ByteString
        get() {
            val proto = FocusProto.ReqSetUserInfinityPos.newBuilder()
                .setPos(pos)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
