/*
 * Encodes a request that switches the tele camera resolution, chosen by an index.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSwitchResolutionReq(val index: Int) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_CAMERA_TELE_SWITCH_RESOLUTION

    override val wsPacketByteString: ByteString
        get() {

            // The index is passed through unchecked, and the packet is rebuilt on every read.
            return WsCodec.encode(cmd, CameraProto.ReqSwitchResolution.newBuilder()
                .setResolutionIndex(index)
                .build().toByteArray())
        }
}
