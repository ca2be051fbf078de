/*
 * Encodes a request to lock one shooting schedule by id with a password.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsLockShootingScheduleReq(
    var scheduleId: String,
    var password: String
) : WsReq {

    val cmd: WsCmd = WsCmd.CMD_LOCK_SHOOTING_SCHEDULE

    override val wsPacketByteString: ByteString
        get() {
            // Both fields are vars read at each access, so the frame reflects their values at the
            // moment wsPacketByteString is read.
            val req = ScheduleProto.ReqLockShootingSchedule.newBuilder()
                .setId(scheduleId)
                .setPassword(password)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
