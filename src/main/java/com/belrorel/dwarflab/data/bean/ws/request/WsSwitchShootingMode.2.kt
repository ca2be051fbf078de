package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle
import com.belrorel.dwarflab.proto.TaskCenterProto

/**
 * @param mode ShootingMode
 * @return 返回响应中的shootingModeId，失败返回null
 */
suspend fun wsSwitchShootingMode(mode: Int): Int? {
    // 已处于目标模式时直接返回
    if (ShootingModeWsResponseHandle.instance.getModeList().value?.id == mode) {
        // No request is sent here, so the mode is returned unconfirmed.
        return mode
    }
    val wsReqSwitchShootingMode = WsReqSwitchShootingMode(mode)
    // Null when the send yields no response; otherwise the ID the device reports, not the
    // requested mode.
    return WsRequestHandle.send<WsReqSwitchShootingMode, TaskCenterProto.ResSwitchShootingMode>(
        req = wsReqSwitchShootingMode
    )?.shootingModeId
}
