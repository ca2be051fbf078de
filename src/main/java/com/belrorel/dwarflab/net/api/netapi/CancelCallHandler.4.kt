package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 * Cancelling the coroutine cancels the OkHttp call, whatever the cause.
 */
class CancelCallHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
