/*
 * Builds the packet that sends the phone's default time zone id to the device under the system
 * set-time-zone command. The default is read again on each packet read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import java.util.TimeZone
import okio.ByteString
import unnamed.WsCodec

class WsSetTimezoneReq : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_SYSTEM_SET_TIME_ZONE

    override val wsPacketByteString: ByteString
        get() {
            // The id is a name string such as "Asia/Shanghai", not the hour offset that
            // WsSetTimeReq sends.
            val timezoneId = TimeZone.getDefault().id
            val proto = SystemProto.ReqSetTimezone.newBuilder()
                .setTimezone(timezoneId)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }

}
