package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import unnamed.ByteStringSource
import unnamed.WsCodec

class WsSwitchShootingTech(private val tech: Int) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH
    override fun getWsPacketByteString(): ByteStringSource {
        val req = TaskCenterProto.ReqSwitchShootingTech.newBuilder().setTech(tech).build()
        // The packet pairs the fixed switch-tech command with the protobuf bytes; tech is sent
        // unvalidated.
        return WsCodec.buildPacket(cmd, req.toByteArray())
    }
}
