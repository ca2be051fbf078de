package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

/**
 * Sends with ignoreError set; callers must handle a null response.
 */
suspend fun wsStopGoTo(): BaseProto.ComResponse? = WsRequestHandle.send<BaseProto.ComResponse>(
    req = WsReqStopGoTo(),
    ignoreError = true,
)
