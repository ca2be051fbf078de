/*
 * Builds the packet for the unlock-shooting-schedule command from a schedule id and password. The
 * protobuf body is rebuilt from the current mutable fields on every read of the packet property,
 * so later edits to either field are picked up.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsUnlockShootingScheduleReq(
    var scheduleId: String,
    var password: String
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_UNLOCK_SHOOTING_SCHEDULE

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd,
                ScheduleProto.ReqUnlockShootingSchedule.newBuilder()
                    .setId(scheduleId)
                    .setPassword(password)
                    .build()
                    .toByteArray()
            )
        }
}
