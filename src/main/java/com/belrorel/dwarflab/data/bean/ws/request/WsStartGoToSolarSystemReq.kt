/*
 * Encodes a request to slew to a solar-system body chosen by index. It passes the observer's
 * longitude and latitude, the target name and a forceStart flag that defaults to false. Every
 * field is always set, so each read of wsPacketByteString produces the same payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartGoToSolarSystemReq(val index: Int,
                                val lon: Double,
                                val lat: Double,
                                val targetName:String,
                                val forceStart: Boolean = false
): WsReq   {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_GOTO_SOLAR_SYSTEM
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            cmd, AstroProto.ReqGotoSolarSystem.newBuilder()
            .setIndex(index)
            .setLon(lon)
            .setLat(lat)
            .setTargetName(targetName)
            .setForceStart(forceStart)
            .build()
            .toByteArray())
    }
