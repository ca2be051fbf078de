/*
 * Encodes a request to cancel a shooting schedule, sending the schedule id and password under a
 * fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsCancelShootingScheduleReq(
    var scheduleId: String,
    var password: String,
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_CANCEL_SHOOTING_SCHEDULE

    /**
     * Both fields are var and are read on each access, so a change made before sending ends up in
     * the packet.
     */
    override val wsPacketByteString: ByteString
        get() {
            val req =
                ScheduleProto.ReqCancelShootingSchedule.newBuilder()
                    .setId(scheduleId)
                    .setPassword(password)
                    .build()
            return WsCodec.encode(cmd, req.toByteArray())

        }
}
