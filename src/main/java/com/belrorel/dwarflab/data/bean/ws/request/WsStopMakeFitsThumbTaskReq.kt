/*
 * Builds a websocket request packet: an empty AstroProto.ReqStopMakeFitsThumb message, encoded by
 * WsCodec under the CMD_ASTRO_STOP_MAKE_FITS_THUMB command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopMakeFitsThumbTaskReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_MAKE_FITS_THUMB
    /**
     * The getter builds and encodes a new packet on every read; nothing is cached.
     */
    override val wsPacketByteString: ByteString
        get() {
            val astroCmd = AstroProto.ReqStopMakeFitsThumb.newBuilder().build()
            return WsCodec.encode(cmd, astroCmd.toByteArray())
        }
}
