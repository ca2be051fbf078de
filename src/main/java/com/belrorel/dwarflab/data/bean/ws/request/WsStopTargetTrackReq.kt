/*
 * Encodes the request that stops target tracking, using a fixed command with an empty payload.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto
import okio.ByteString
import unnamed.WsCodec

class WsStopTargetTrackReq : WsReq {
    val cmd: WsCmd = WsCmd.CMD_TRACK_STOP_TRACK
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(cmd, TrackProto.ReqStopTrack.newBuilder().build().toByteArray())
        }
}
