/*
 * Response matcher that returns true for any request and any response, including a null body.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.proto.BaseProto

object PanoramaStopFramingMatcher : (WsMessageReq, BaseProto.ComResponse?) -> Boolean {

    override fun invoke(
        req: WsMessageReq,
        body: BaseProto.ComResponse?,
    ): Boolean {
        return true
    }
}
