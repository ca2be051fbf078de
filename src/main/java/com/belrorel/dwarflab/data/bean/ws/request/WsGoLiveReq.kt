/*
 * Encodes the go-live request, sending the tele command for Tele and the wide command for any
 * other camera type.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CameraType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsGoLiveReq(
    var camType: CameraType = CameraType.Tele
): WsReq {
    val cmd: WsCmd
        get() {
            // camType is a var and this getter recomputes on each read, so a Guide value also
            // yields the wide command.
            return if(camType == CameraType.Tele) {
                WsCmd.CMD_ASTRO_GO_LIVE
            }else {
                WsCmd.CMD_ASTRO_WIDE_GO_LIVE
            }
        }

    override val wsPacketByteString: ByteString
        get() {
            val msg = AstroProto.ReqGoLive.newBuilder().build()
            return WsCodec.encode(cmd, msg.toByteArray())
        }
}
