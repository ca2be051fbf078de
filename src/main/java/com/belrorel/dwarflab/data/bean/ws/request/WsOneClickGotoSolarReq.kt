/*
 * Encodes a one-click goto request for a solar system body chosen by index, with observer
 * location, name, shooting mode and a force-start flag that defaults to false.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsOneClickGotoSolarReq(
    var index: Int,
    var lon: Double,
    var lat: Double,
    var target_name: String,
    var modeId: Int,
    val forceStart: Boolean = false
) : WsReq {
    val cmd = WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM
    override val wsPacketByteString: ByteString
        get() {
            // Every field is read on each access, so changes to the mutable fields show up in the
            // next packet.
            val data = AstroProto.ReqOneClickGotoSolarSystem.newBuilder()
                .setIndex(index)
                .setLon(lon)
                .setLat(lat)
                .setTargetName(target_name)
                .setShootingMode(modeId)
                .setForceStart(forceStart)
                .build().toByteArray()
            return WsCodec.encode(cmd, data)
        }
}
