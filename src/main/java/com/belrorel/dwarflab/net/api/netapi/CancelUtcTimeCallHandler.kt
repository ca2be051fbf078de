/*
 * Cancels the wrapped OkHttp call when the coroutine's cancellation callback fires.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class CancelUtcTimeCallHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
