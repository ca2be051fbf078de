package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import unnamed.ByteStringSource
import unnamed.WsPacket

class WsStopMakeFitsThumbTaskReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_MAKE_FITS_THUMB
    /**
     * Built anew on each read; no fields are set, so the command alone identifies the request.
     */
    override val wsPacketByteString: ByteStringSource
        get() {
            val astroCmd = AstroProto.ReqStopMakeFitsThumb.newBuilder().build()
            return WsPacket.create(cmd = cmd, protoData = astroCmd.toByteArray())
        }
}
