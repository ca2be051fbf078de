/*
 * Declares the command-keyed responses the sky-finder handler listens for; each object binds a
 * WsCmd code to its protobuf reply type.
 */
package com.belrorel.dwarflab.data.websocket.skyfinder

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto

sealed class SkyFinderWsResponse<T>(
    val wsCmd: WsCmd
) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    // 开始天空搜索目标
    object StartSkyFinder :
        SkyFinderWsResponse<AstroProto.ResStartSkyTargetFinder>(WsCmd.CMD_ASTRO_START_SKY_TARGET_FINDER)

}
