/*
 * Encodes the tele system-working-state query, a fixed command with a protobuf payload that has no
 * fields set.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsGetSystemWorkingStateReq: WsReq {
    override val wsPacketByteString: ByteString
        get() {
            val msg = CameraProto.ReqGetSystemWorkingState.newBuilder().build()
            // cmd, declared below, is initialized at construction, before this getter can run.
            return WsCodec.encode(cmd, msg.toByteArray())
        }

    val cmd: WsCmd = WsCmd.CMD_CAMERA_TELE_GET_SYSTEM_WORKING_STATE
}
