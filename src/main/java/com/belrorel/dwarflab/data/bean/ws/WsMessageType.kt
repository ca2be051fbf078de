/*
 * Lists the message kinds; the lowercase names make each constant's name() return exactly these
 * spellings.
 */
package com.belrorel.dwarflab.data.bean.ws

enum class WsMessageType {
    request,
    response,
    notification,
    reply
}
