/*
 * Encodes a query for the user infinity focus position, picking the guide-camera command for Guide
 * and the plain focus command otherwise.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.FocusProto
import okio.ByteString
import unnamed.WsCodec

class WsGetUserInfinityPosReq(
    private val cameraType: CameraType = CameraType.Tele
): WsReq {
    fun getCmd(): WsCmd {
        // Every non-Guide type, including the Tele default, uses the plain focus command.
        return if (cameraType == CameraType.Guide) {
            WsCmd.CMD_GUIDE_FOCUS_GET_USER_INFINITY_POS
        } else {
            WsCmd.CMD_FOCUS_GET_USER_INFINITY_POS
        }
    }

    override val wsPacketByteString: ByteString
        get() {
            val message = FocusProto.ReqGetUserInfinityPos.newBuilder().build()
            // The payload has no fields set, so only the command tells the cameras apart.
            return WsCodec.encode(getCmd(), message.toByteArray())
        }
}
