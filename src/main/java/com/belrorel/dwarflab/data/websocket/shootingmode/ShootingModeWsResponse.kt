/*
 * Sealed set of typed shooting-mode responses in which each object binds one WsCmd command code to
 * its payload type T: the switch-shooting-mode reply, the enter-camera reply and the
 * switch-shooting-mode notification.
 */
package com.belrorel.dwarflab.data.websocket.shootingmode

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto
import com.belrorel.dwarflab.proto.TaskCenterProto.ResEnterCamera
import com.belrorel.dwarflab.proto.TaskCenterProto.ResSwitchShootingMode

sealed class ShootingModeWsResponse<T>(cmd: WsCmd) : WsResponseHandle.CmdResponse<T>(cmd.cmd) {

    object SwitchShootingMode : ShootingModeWsResponse<ResSwitchShootingMode>(WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE)

    object EnterCamera : ShootingModeWsResponse<ResEnterCamera>(WsCmd.CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA)

    object NotifySwitchShootingMode : ShootingModeWsResponse<NotifyProto.SwitchShootingMode>(WsCmd.CMD_NOTIFY_SWITCH_SHOOTING_MODE)

}
