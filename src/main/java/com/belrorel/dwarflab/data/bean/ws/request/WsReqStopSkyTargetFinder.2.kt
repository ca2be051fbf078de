package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

/**
 * Sent with ignoreError = true, and the response is nullable, so callers must handle null.
 */
suspend fun wsStopSkyTargetFinder(): BaseProto.ComResponse? {
    return WsRequestHandle.send<BaseProto.ComResponse>(WsReqStopSkyTargetFinder(), ignoreError = true)
}
