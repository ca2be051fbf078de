/*
 * Pairs the switch-shooting-mode command with a ReqSwitchShootingMode protobuf that carries the
 * given mode.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.google.protobuf.Message

class WsReqSwitchShootingMode(private val mode: Int) : WsMessageReq {
    override val cmd: WsCmd  get() = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE
    override val message: Message get() {
        // Each read builds a new message, and mode is passed through without checks.
        return TaskCenterProto.ReqSwitchShootingMode.newBuilder().setMode(mode).build()
    }
}
