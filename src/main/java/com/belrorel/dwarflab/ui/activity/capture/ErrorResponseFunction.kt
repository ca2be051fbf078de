/*
 * Callback object that forwards each received websocket error type, unchanged, to the capture
 * activity's error handler.
 */
package com.belrorel.dwarflab.ui.activity.capture

import com.belrorel.dwarflab.data.websocket.error.ErrorWsType

// ErrorResponseFunction - 错误响应处理函数
class ErrorResponseFunction(
    private val receiver: CaptureActivity
) : Function1<ErrorWsType, Unit> {
    override fun invoke(error: ErrorWsType) {
        receiver.onErrorResponse(error)
    }
}
