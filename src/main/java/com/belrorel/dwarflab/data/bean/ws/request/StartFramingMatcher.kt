/*
 * Default response matcher for sendStartFraming; neither argument is examined.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.proto.BaseProto

// Accepts any response for the request.
object StartFramingMatcher : (WsMessageReq, BaseProto.ComResponse?) -> Boolean {
    /**
     * Always returns true, even when the response is null.
     */
    override fun invoke(req: WsMessageReq, response: BaseProto.ComResponse?): Boolean {
        return true
    }
}
