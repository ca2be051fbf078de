package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import unnamed.BinaryFrame
import unnamed.WsCodec

class WsStopGoToReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_STOP_GOTO

    /**
     * This is separate from the one-click goto stop in WsStopAstroTrackingReq. It sends an empty
     * ReqStopGoto message.
     */
    override fun getWsPacketByteString(): BinaryFrame {
        return WsCodec.buildPacket(
            cmd, AstroProto.ReqStopGoto.newBuilder().build().toByteArray()
        )
    }
}
