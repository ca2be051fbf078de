/*
 * Builds the packet that opens the device's RGB power, encoding a fixed command with an empty
 * request message.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.RGBProto
import okio.ByteString
import unnamed.WsCodec

class WsOpenRgbReq : WsReq {

    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, RGBProto.ReqOpenRgb.newBuilder().build().toByteArray())

    val cmd: WsCmd
        get() = WsCmd.CMD_RGB_POWER_OPEN_RGB
}
