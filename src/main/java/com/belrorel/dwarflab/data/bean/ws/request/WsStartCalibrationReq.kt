/*
 * Builds the packet that starts astro calibration, sending the given longitude and latitude in a
 * ReqStartCalibration message under a fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartCalibrationReq(
    val lon: Double,
    val lat: Double,
) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_START_CALIBRATION

    override val wsPacketByteString: ByteString
        get() {
            // The setters are called by name, so lat and lon go to the right fields even though
            // the constructor takes lon first.
            val proto = AstroProto.ReqStartCalibration.newBuilder().setLat(lat).setLon(lon).build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
