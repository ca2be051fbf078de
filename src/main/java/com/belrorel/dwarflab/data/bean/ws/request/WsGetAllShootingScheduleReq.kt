/*
 * Encodes a request listing all shooting schedules as an empty ReqGetAllShootingSchedule under a
 * fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsGetAllShootingScheduleReq() : WsReq {

    val cmd = WsCmd.CMD_GET_ALL_SHOOTING_SCHEDULE
    override val wsPacketByteString: ByteString
        get() {
            // No fields are set, so nothing in the payload narrows which schedules are asked for.
            return WsCodec.encode(
                wsCmd = cmd,
                data = ScheduleProto.ReqGetAllShootingSchedule.newBuilder()
                    .build()
                    .toByteArray()
            )
        }
}
