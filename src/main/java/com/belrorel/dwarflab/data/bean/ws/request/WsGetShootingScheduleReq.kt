/*
 * Encodes a request for one shooting schedule looked up by its id.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

class WsGetShootingScheduleReq(
    var scheduleId: String
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_GET_SHOOTING_SCHEDULE_BY_ID

    override val wsPacketByteString: ByteString
        get() {
            // scheduleId is a var read at each access, so changing it after construction changes
            // the next encoded frame.
            val req = ScheduleProto.ReqGetShootingTaskById.newBuilder()
                .setId(scheduleId)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
