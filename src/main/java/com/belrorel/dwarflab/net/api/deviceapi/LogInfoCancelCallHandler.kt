/*
 * Lets coroutine cancellation cancel the wrapped OkHttp call, whatever the cause passed in.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import okhttp3.Call

class LogInfoCancelCallHandler(val call: Call) : (Throwable?) -> Unit {
    override fun invoke(p1: Throwable?) {
        cancelCall(p1)
    }

    fun cancelCall(cause: Throwable?) {
    call.cancel()
}
}
