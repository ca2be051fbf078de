/*
 * Response matcher that returns true for every request and response pair, including a null body.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.proto.BaseProto

object PanoramaStartGridMatcher : (WsMessageReq, BaseProto.ComResponse?) -> Boolean {

    override fun invoke(req: WsMessageReq, body: BaseProto.ComResponse?): Boolean {
        return true
    }
}
