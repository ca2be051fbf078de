/*
 * Adapts the coroutine cancellation callback to cancel the held call; the cause is ignored.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import okhttp3.Call

/**
 * 负责将协程取消动作转换为 OkHttp Call 的真实取消行为。
 */
internal class CallCancelHandler(private val call: Call) {
    fun cancelCall(@Suppress("UNUSED_PARAMETER") cause: Throwable?) {
        call.cancel()
    }
}
