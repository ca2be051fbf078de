/*
 * Adapts an OkHttp Call into a cancellation callback that cancels the call and ignores the cause.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class PhoneCodeCallCancelHandler(val call: Call) : (Throwable?) -> Unit {
    fun cancel(t: Throwable?) = call.cancel()
    override fun invoke(p1: Throwable?) {
        cancel(p1)
    }
}
