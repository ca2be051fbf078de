/*
 * Encodes the request that stops tracking a special target.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsSunOrMoonStopTrackReq : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_STOP_TRACK_SPECIAL_TARGET

    override val wsPacketByteString: ByteString
        get() {
            // The stop message carries no index, so it does not name which target to stop.
            return WsCodec.encode(cmd, AstroProto.ReqStopTrackSpecialTarget.newBuilder().build().toByteArray())
        }

}
