/*
 * Stop-goto request: command CMD_ASTRO_STOP_GOTO with an empty ReqStopGoto body, built anew on
 * each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message

class WsReqStopGoTo : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_STOP_GOTO

    override val message: Message
        get() = AstroProto.ReqStopGoto.newBuilder().build()
}
