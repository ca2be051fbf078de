/*
 * Sealed response family for the astro shooting-time command, whose single object ties
 * CMD_ASTRO_GET_ASTRO_SHOOTING_TIME to a ResGetAstroShootingTime payload.
 */
package com.belrorel.dwarflab.data.websocket.shootingtime

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto.ResGetAstroShootingTime

sealed class ShootingTimeWsResponse<T>(cmd: WsCmd) : WsResponseHandle.CmdResponse<T>(cmd.cmd) {

    object RespGetShootingTime :
        ShootingTimeWsResponse<ResGetAstroShootingTime>(WsCmd.CMD_ASTRO_GET_ASTRO_SHOOTING_TIME)
}
