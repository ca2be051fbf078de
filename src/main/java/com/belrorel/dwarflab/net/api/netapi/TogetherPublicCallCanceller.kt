/*
 * Coroutine cancellation handler that cancels the wrapped OkHttp call; the cause is ignored.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

internal class TogetherPublicCallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
