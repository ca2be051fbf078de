package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.TaskCenterProto

/**
 * Null when send returns null; otherwise the shooting tech id from the response.
 */
suspend fun wsSwitchShootingTech(tech: Int): Int? =
    WsRequestHandle.send<TaskCenterProto.ResSwitchShootingTech>(WsReqSwitchShootingTech(tech))?.shootingTechId
