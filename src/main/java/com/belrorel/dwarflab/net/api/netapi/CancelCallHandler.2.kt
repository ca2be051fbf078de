package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 * Lets coroutine cancellation cancel the OkHttp call, which aborts the blocking execute.
 */
internal class CancelCallHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
