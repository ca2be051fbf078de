/*
 * Encodes a request to start equatorial solving from the observer's longitude and latitude, with
 * an optional calibration flag.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartEQSolving(val longitude: Double,
                       val latitude: Double,
                       val useCalibration: Boolean? = null): WsReq {

    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_EQ_SOLVING
    override val wsPacketByteString: ByteString
        get() {
            val req = AstroProto.ReqStartEqSolving.newBuilder().setLon(longitude)
                .setLat(latitude)
            // When useCalibration is null the setter is never called, so the message keeps the
            // field's default; true and false are both written explicitly.
            if (useCalibration != null) {
                req.setUseCalibration(useCalibration)
            }
            return WsCodec.encode(cmd, req.build().toByteArray())
        }
}
