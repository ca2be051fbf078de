/*
 * Defines the request that stops the sky target finder and a suspend helper that sends it through
 * WsRequestHandle.send with ignoreError set, expecting a ComResponse.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import com.google.protobuf.Message
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto

class WsReqStopSkyTargetFinder : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_ASTRO_STOP_SKY_TARGET_FINDER

    override val message: Message
        get() = AstroProto.ReqStopSkyTargetFinder.newBuilder().build()
}

suspend fun wsStopSkyTargetFinder(): BaseProto.ComResponse? {
    // A new request object is built for each call.
    return WsRequestHandle.send<BaseProto.ComResponse>(WsReqStopSkyTargetFinder(), ignoreError = true)
}
