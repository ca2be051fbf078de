/*
 * Encodes a one-click goto request for a deep-sky target from its coordinates, name, observer
 * location and shooting mode. ra, dec and target_name are mutable and read on each packet build,
 * so changes made after construction reach later packets.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsOneClickGotoDsoReq(
    var ra: Double,
    var dec: Double,
    var target_name: String,
    val lon: Double,
    val lat: Double,
    val modeId: Int,
    val gotoOnly: Boolean = false,
    val rotation: Int? = null
) : WsReq {
    private val TAG: String = "WsOneClickGotoDsoReq"
    val cmd = WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_DSO
    override val wsPacketByteString: ByteString
        get() {
            val builder = AstroProto.ReqOneClickGotoDSO.newBuilder()
                .setDec(dec)
                .setRa(ra)
                .setTargetName(target_name)
                .setLon(lon)
                .setLat(lat)
                .setShootingMode(modeId)
                .setGotoOnly(gotoOnly)

            // Rotation is written only when given; with null the field keeps its proto default.
            rotation?.let { builder.setRotation(it) }

            val data = builder.build().toByteArray()

            return WsCodec.encode(cmd, data)
        }
}
