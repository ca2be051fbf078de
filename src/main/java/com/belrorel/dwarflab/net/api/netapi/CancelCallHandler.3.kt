package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 * Cancels the HTTP call when the awaiting coroutine is cancelled.
 */
internal class CancelCallHandler(private val call: Call) : (Throwable?) -> Unit {
    /**
     * The cause is ignored, and every cancellation cancels the call.
     */
    override fun invoke(cause: Throwable?) = call.cancel()
}
