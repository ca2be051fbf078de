/*
 * Accepts every request whatever the argument, since invoke always returns true.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq

object AcceptAllRequestFilter : (WsMessageReq, Any?) -> Boolean {
    override fun invoke(req: WsMessageReq, argument: Any?): Boolean {
        return true
    }
}
