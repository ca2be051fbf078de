/*
 * Models the ways a websocket response can fail: a known or unknown error code, a data or packet
 * parse failure, an unrecognised command, or a schedule time conflict.
 */
package com.belrorel.dwarflab.data.bean.ws

sealed class WsRespError {
    companion object {
        /**
         * A code that WsRespCode.fromCode does not recognise is kept as a raw integer instead of
         * being dropped.
         */
        fun fromCode(code: Int): WsRespError {
            val respCode = WsRespCode.fromCode(code)
            return if (respCode != null) {
                FailedWithCode(respCode)
            } else {
                FailedWithUnknownCode(code)
            }
        }
    }
    data class FailedWithCode(val code: WsRespCode) : WsRespError()
    data class FailedWithUnknownCode(val code: Int) : WsRespError()
    object ParseDataFailed : WsRespError()
    object ParsePackedFailed : WsRespError()
    data class UnknownCmd(val cmd: Int) : WsRespError()
    data class ScheduleTimeConflict<T>(val can_replace: Boolean, val conflictIds: List<T>) : WsRespError()
}
