package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import unnamed.BinaryFrame
import unnamed.Logger2
import unnamed.TimeUtils
import unnamed.WsCodec

class WsSetTimeReq : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_SYSTEM_SET_TIME

    override fun getWsPacketByteString(): BinaryFrame {
        // Whole seconds since the epoch; integer division truncates, e.g. 1_700_000_000_999 ms
        // becomes 1_700_000_000.
        val timestamp = System.currentTimeMillis() / 1000
        // The raw offset is only logged; just the DST-adjusted offset reaches the device.
        val timeZoneOffset = TimeUtils.getTimeZoneRawOffsetHours()
        val timeZoneOffsetDST = TimeUtils.getCurrentTimeZoneOffsetHours()
        Logger2.d(TAG, "timestamp: $timestamp, timeZoneOffset: $timeZoneOffset, timeZoneOffsetDST: $timeZoneOffsetDST")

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
