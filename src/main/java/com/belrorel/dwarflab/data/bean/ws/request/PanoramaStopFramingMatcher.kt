package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.proto.BaseProto

/**
 * Matches every request and every response, including null.
 */
object PanoramaStopFramingMatcher : (WsMessageReq<PanoramaStartFramingReq>, BaseProto.ComResponse?) -> Boolean {

    override fun invoke(
        req: WsMessageReq<PanoramaStartFramingReq>,
        body: BaseProto.ComResponse?,
    ): Boolean {
        return true
    }
}
