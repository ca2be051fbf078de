/*
 * Wraps the held schedule message in a sync-schedule protobuf request and encodes it with its
 * command into a WebSocket packet.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ScheduleProto
import okio.ByteString
import unnamed.WsCodec

/**
 * 同步摄影项目单
 */
class WsSyncShootingScheduleReq(var schedule: ScheduleProto.ShootingScheduleMsg) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_SYNC_SHOOTING_SCHEDULE

    /**
     * The packet is rebuilt on each read, so reassigning schedule changes the next packet sent.
     */
    override val wsPacketByteString: ByteString
        get() = ScheduleProto.ReqSyncShootingSchedule.newBuilder().setShootingSchedule(schedule)
            .build().toByteArray().let {
                WsCodec.encode(cmd, it)
            }
}
