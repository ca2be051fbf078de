/*
 * Stops one-click goto tracking as a message request: it supplies an empty ReqStopOneClickGoto
 * message and its command to WsMessageUtils, which works out the response command and does the
 * sending.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsStopAstroTrackingReq() : WsMessageReq {
    override val message: Message get() {
        return AstroProto.ReqStopOneClickGoto.newBuilder().build()
    }

    override val cmd: WsCmd get() {
        return WsCmd.CMD_ASTRO_STOP_ONE_CLICK_GOTO
    }

    /**
     * The response command is derived by WsMessageUtils from this request.
     */
    override val responseCmd: WsCmd get() {
      return  WsMessageUtils.getResponseCmd(this)


    }

    /**
     * Sending goes through WsMessageUtils, and its Boolean result is returned unchanged.
     */
    override fun send(): Boolean {
        return  WsMessageUtils.sendMessage(this)

    }
}
