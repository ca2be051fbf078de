/*
 * Builds the restart-device packet on every read by serializing a SystemProto.ReqSetMtpMode with
 * no fields set and handing the bytes to WsCodec.encode with CMD_RGB_POWER_REBOOT.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.WsCodec

/**
 * 重启设备
 */
class WsRestartReq : WsReq {

    val cmd = WsCmd.CMD_RGB_POWER_REBOOT

    override val wsPacketByteString: ByteString
        get() = SystemProto.ReqSetMtpMode.newBuilder()
            .build()
            .toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
