/*
 * Contract for requests given as a command plus a protobuf message, with response command lookup
 * and sending delegated to WsMessageUtils.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.google.protobuf.Message
import unnamed.WsMessageUtils

interface WsMessageReq {
    val cmd: WsCmd
    val message: Message
    val responseCmd: WsCmd
        get() = WsMessageUtils.getResponseCmd(this)

    fun send(): Boolean = WsMessageUtils.send(this)
}
