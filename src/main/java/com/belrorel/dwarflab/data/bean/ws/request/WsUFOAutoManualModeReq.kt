/*
 * Builds the packet for the UFO auto/manual mode command, serializing the current mode into a
 * tracking protobuf body each time the packet property is read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TrackProto
import okio.ByteString
import unnamed.WsCodec

class WsUFOAutoManualModeReq(var mode:Int) :WsReq{
    val cmd: WsCmd = WsCmd.CMD_UFO_HAND_AOTO_MODE

    /**
     * Because this is a getter, changing mode after construction changes the next packet built.
     */
    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.buildPacket(
                cmd,
                TrackProto.ReqUFOAutoHandMode.newBuilder().setMode(mode).build().toByteArray()
            )
        }
}
