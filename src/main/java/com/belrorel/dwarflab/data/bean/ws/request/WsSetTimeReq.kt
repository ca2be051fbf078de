/*
 * Builds the packet that sets the device clock from the phone's current time. The clock and time
 * zone offsets are sampled again on each read, and the values sent are logged.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.TimeUtils
import unnamed.WsCodec
import unnamed.AppLog
class WsSetTimeReq : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_SYSTEM_SET_TIME

    override val wsPacketByteString: ByteString
        get() {
            // Dividing milliseconds by 1000 truncates to whole epoch seconds, so 12345 ms becomes
            // 12.
            val timestamp = System.currentTimeMillis() / 1000
            // The raw offset without daylight saving is only logged; the proto carries the
            // DST-inclusive value read next.
            val timeZoneOffset = TimeUtils.getTimeZoneRawOffsetHours()
            val timeZoneOffsetDST = TimeUtils.getCurrentTimeZoneOffsetHours()
            AppLog.d(TAG, "timestamp: $timestamp, timeZoneOffset: $timeZoneOffset, timeZoneOffsetDST: $timeZoneOffsetDST")

            // The device receives the offset including daylight saving time.
            val proto = SystemProto.ReqSetTime.newBuilder()
                .setTimestamp(timestamp)
                .setTimezoneOffset(timeZoneOffsetDST)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }

    companion object {
        private const val TAG = "WsSetTimeReq"
    }

}
