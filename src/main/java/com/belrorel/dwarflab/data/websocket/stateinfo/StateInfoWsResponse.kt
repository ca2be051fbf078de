/*
 * Declares the device-state-info response, tying the global task command code to its
 * ResGetDeviceStateInfo protobuf reply.
 */
package com.belrorel.dwarflab.data.websocket.stateinfo

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.TaskCenterProto

sealed class StateInfoWsResponse<T>(
    val wsCmd: WsCmd,
) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    // 获取设备状态信息
    object GetDeviceStateInfo : StateInfoWsResponse<TaskCenterProto.ResGetDeviceStateInfo>(
        WsCmd.CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO
    )

}
