/*
 * Encodes a shooting tech value into a TaskCenterProto request packet tagged with the
 * switch-shooting-tech command. A suspend helper sends a request for a tech and returns the
 * shootingTechId from the typed response.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import okio.ByteString
import unnamed.WsCodec
import com.belrorel.dwarflab.data.websocket.WsRequestHandle

class WsSwitchShootingTech(private val tech: Int) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_GLOBAL_TASK_MANAGER_SWITCH_SHOOTING_TECH
    override val wsPacketByteString: ByteString
        get() {
            // A new packet is built on each read of this property.
            val req = TaskCenterProto.ReqSwitchShootingTech.newBuilder().setTech(tech).build()
            return WsCodec.buildPacket(cmd, req.toByteArray())
        }
}

/**
 * Returns null when send yields no response.
 */
suspend fun wsSwitchShootingTech(tech: Int): Int? =
    WsRequestHandle.send<TaskCenterProto.ResSwitchShootingTech>(WsReqSwitchShootingTech(tech))?.shootingTechId
