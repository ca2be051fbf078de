/*
 * Builds the websocket packet that sets the tele camera's IR-cut value by wrapping the index in a
 * protobuf request and encoding it with a fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetIrCutReq(var index: Int) : WsReq {

    /**
     * Rebuilt on every read, so a new index takes effect in the next packet.
     */
    override val wsPacketByteString: ByteString
        get() {
            val data = CameraProto.ReqSetIrCut.newBuilder()
                    .setValue(index)
                    .build()

            return WsCodec.encode(cmd, data.toByteArray())
        }

    val cmd: WsCmd = WsCmd.CMD_CAMERA_TELE_SET_IRCUT

}
