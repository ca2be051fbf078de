/*
 * Encodes the close-RGB command as a packet whose body is an empty ReqCloseRgb.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.RGBProto
import okio.ByteString
import unnamed.WsCodec

class WsCloseRgbReq() : WsReq {

    val cmd: WsCmd = WsCmd.CMD_RGB_POWER_CLOSE_RGB

    override val wsPacketByteString: ByteString
        get() {
            // Nothing can be configured, so the command alone decides what the device does.
            val req = RGBProto.ReqCloseRgb.newBuilder().build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
