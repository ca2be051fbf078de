/*
 * Builds the packet that stops astro calibration, using one fixed command and an empty
 * ReqStopCalibration payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStopCalibrationReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_CALIBRATION

    /**
     * The packet is rebuilt on every access.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd, AstroProto.ReqStopCalibration.newBuilder().build().toByteArray()
            )
        }
}
