/*
 * Encodes a request to start tracking a special target, chosen by index, from a given longitude
 * and latitude.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsSunOrMoonStartTrackReq(var index: Int, var lon: Double, var lat: Double) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_TRACK_SPECIAL_TARGET

    override val wsPacketByteString: ByteString
        get() {
            // index, lon and lat are vars read here at encode time. Setter order has no effect,
            // since protobuf serializes fields by field number.
            return WsCodec.encode(cmd, AstroProto.ReqTrackSpecialTarget.newBuilder()
                .setIndex(index)
                .setLat(lat)
                .setLon(lon)
                .build().toByteArray())
        }

}
