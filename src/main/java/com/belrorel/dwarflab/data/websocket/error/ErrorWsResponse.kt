/*
 * Ties three astro goto commands to the protobuf types their responses carry.
 * ErrorWsResponseHandler lists this sealed class and passes each object to getResponseLiveData to
 * get a typed response stream.
 */
package com.belrorel.dwarflab.data.websocket.error

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto

sealed class ErrorWsResponse<T : Any?>(val wsCmd: WsCmd) :
        WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object GotoSolarSystem : ErrorWsResponse<AstroProto.ResGotoSolarSystem>(
            WsCmd.CMD_ASTRO_START_GOTO_SOLAR_SYSTEM)

    object OneClickGotoDso : ErrorWsResponse<AstroProto.ResOneClickGoto>(
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_DSO)

    object OneClickGotoSolarSystem: ErrorWsResponse<AstroProto.ResOneClickGotoSolarSystem>(
            WsCmd.CMD_ASTRO_START_ONE_CLICK_GOTO_SOLAR_SYSTEM)
}
