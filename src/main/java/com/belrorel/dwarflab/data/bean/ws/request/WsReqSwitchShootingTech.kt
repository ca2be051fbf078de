/*
 * Pairs the switch-shooting-tech command with a ReqSwitchShootingTech protobuf that carries the
 * given tech.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import com.google.protobuf.Message

class WsReqSwitchShootingTech(private val tech: Int) : WsMessageReq {
    override val cmd: WsCmd  get() = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH
    override val message: Message get() {
        // Each read builds a new message, and tech is passed through without checks.
        return TaskCenterProto.ReqSwitchShootingTech.newBuilder().setTech(tech).build()
    }
}
