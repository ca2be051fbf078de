/*
 * Encodes the quick-set list request for one camera, defaulting to Tele; the frame is rebuilt on
 * each read of wsPacketByteString.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsGetQuickSetReq(
    val type: CameraType = CameraType.Tele
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_GET_QUICK_SET_LIST

    override val wsPacketByteString: ByteString
        get() {
            // The camera's camId goes into the payload, while the command stays the same for every
            // camera type.
            val req = AstroProto.ReqGetQuickSetList.newBuilder()
                .setCameraType(type.camId)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
