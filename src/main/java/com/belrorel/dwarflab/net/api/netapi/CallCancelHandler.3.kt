package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 * Cancelling the coroutine cancels the HTTP call. The throwable is ignored.
 */
class CallCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    fun cancel(e: Throwable?) {
        call.cancel()
    }
    override fun invoke(p1: Throwable?) {
        cancel(p1)
    }
}
