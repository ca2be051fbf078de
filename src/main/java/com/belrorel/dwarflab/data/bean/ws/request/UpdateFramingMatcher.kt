/*
 * Response matcher that accepts every response, whatever the request or payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

internal fun updateFramingMatcher(req: WsMessageReq, response: Any?): Boolean {
    return true
}
