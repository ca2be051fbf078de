/*
 * Encodes a request that switches the global shooting mode. A suspending helper sends it and
 * returns the id from the response. The helper first checks the cached mode from
 * ShootingModeWsResponseHandle, and skips the round trip when that already matches.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import okio.ByteString
import unnamed.WsCodec
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.data.websocket.shootingmode.ShootingModeWsResponseHandle

/**
 * mode is written into the message as given, with no range check.
 */
class WsSwitchShootingMode(private val mode: Int) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, TaskCenterProto.ReqSwitchShootingMode.newBuilder()
                .setMode(mode).build().toByteArray())
        }
}

/**
 * @param mode ShootingMode
 * @return 返回响应中的shootingModeId，失败返回null
 */
suspend fun wsSwitchShootingMode(mode: Int): Int? {
    // 已处于目标模式时直接返回
    if (ShootingModeWsResponseHandle.instance.modeList.value?.id == mode) {
        // Returns the requested mode itself, not an id from a response. A null cached value never
        // equals mode, so in that case the request is sent.
        return mode
    }
    val wsReqSwitchShootingMode = WsReqSwitchShootingMode(mode)
    // Suspends until WsRequestHandle gives back a typed ResSwitchShootingMode or null. The safe
    // call turns a null result into a null return.
    return WsRequestHandle.send<TaskCenterProto.ResSwitchShootingMode>(
        req = wsReqSwitchShootingMode
    )?.shootingModeId
}
