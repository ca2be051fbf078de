/*
 * Builds the websocket packet that starts a telescope mosaic. Each read of wsPacketByteString
 * packs the horizontal and vertical scales, rotation, IR index and force flag into a
 * ReqStartMosaic, then hands its bytes to WsCodec with the mosaic start command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto.ReqStartMosaic
import okio.ByteString
import unnamed.WsCodec

class WsStartMosaicReq(
    val horizontalScale: Int, val verticalScale: Int, val rotation: Int,
    val expIndex: Int /* -1 */= -1, val gainIndex: Int/* -1 */= -1, val irIndex: Int/* -1 */=-1,
    val capSize: Int/* -1 */=-1, val forceStart: Boolean = false
) : WsReq {

    val cmd = WsCmd.CMD_ASTRO_START_TELE_MOSAIC
    override val wsPacketByteString: ByteString
        get() {
            // The message is rebuilt on every read, so each packet carries the values given to the
            // constructor.
            val wsReqTelStartMosaic = ReqStartMosaic.newBuilder().setHorizontalScale(horizontalScale)
                .setVerticalScale(verticalScale).setRotation(rotation)
                .setIrIndex(irIndex)
                .setForceStart(forceStart)
                .build()
            return WsCodec.encode(cmd, wsReqTelStartMosaic.toByteArray())
        }
}
