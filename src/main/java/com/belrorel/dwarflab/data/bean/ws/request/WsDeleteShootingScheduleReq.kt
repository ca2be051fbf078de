/*
 * Builds the delete-shooting-schedule packet: the schedule id and password go into a
 * ReqDeleteShootingSchedule message, which WsCodec.encode wraps with the fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsDeleteShootingScheduleReq(
    var scheduleId: String,
    var password: String,
) : WsReq {

    val cmd = WsCmd.CMD_DELETE_SHOOTING_SCHEDULE
    /**
     * Rebuilt on every read, so a new scheduleId or password set after construction reaches the
     * next packet.
     */
    override val wsPacketByteString: ByteString
        get() {
            val req = ScheduleProto.ReqDeleteShootingSchedule.newBuilder()
                .setId(scheduleId)
                .setPassword(password)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
