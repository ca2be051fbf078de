/*
 * Cancels the wrapped OkHttp Call when invoked as a coroutine cancellation handler.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import okhttp3.Call

class CancelCallHandler(private val call: Call) : (Throwable?) -> Unit {

    // 当协程被取消时调用，取消对应的 Call
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }

}
