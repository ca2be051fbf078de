/*
 * Encodes a request to slew to a deep-sky object from its right ascension, declination and name,
 * with a goto-only flag and an optional rotation.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartGoToDSOReq(val ra: Double,
                        val dec: Double,
                        val targetName: String,
                        val gotoOnly: Boolean = false,
                        val rotation:Int? = null): WsReq  {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_GOTO_DSO
    override val wsPacketByteString: ByteString
        get() {
            // The builder is kept in req so the optional rotation can be added before build.
            val req = AstroProto.ReqGotoDSO.newBuilder().setRa(ra)
                .setDec(dec)
                .setTargetName(targetName)
                .setGotoOnly(gotoOnly)
            // rotation is written only when non-null; with null the message is built without
            // setting it.
            rotation?.let {
                req.setRotation(it)
            }
            return WsCodec.encode(cmd, req
                .build()
                .toByteArray())
        }
}
