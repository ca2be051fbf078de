/*
 * Wraps a shooting schedule in a replace request and encodes it with a fixed command into one
 * packet.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsReplaceShootingScheduleReq(
    var schedule: ScheduleProto.ShootingScheduleMsg
) : WsReq {

    /**
     * This is recomputed on every read, so a reassigned schedule is used by the next encode.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            cmd,
            ScheduleProto.ReqReplaceShootingSchedule
                .newBuilder()
                .setShootingSchedule(schedule)
                .build()
                .toByteArray()
        )

    val cmd: WsCmd
        get() = WsCmd.CMD_REPLACE_SHOOTING_SCHEDULE
}
