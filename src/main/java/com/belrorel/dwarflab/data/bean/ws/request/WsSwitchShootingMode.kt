package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import unnamed.BinaryFrame
import unnamed.WsCodec

/**
 * mode is copied into the message as is, with no check here, under the global task manager
 * command.
 */
class WsSwitchShootingMode(private val mode: Int) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_MODE
    override val wsPacketByteString: BinaryFrame
        get() {
            return WsCodec.encode(cmd, TaskCenterProto.ReqSwitchShootingMode.newBuilder()
                .setMode(mode).build().toByteArray())
        }
}
