/*
 * Handler of type (Throwable?) -> Unit that cancels the wrapped OkHttp Call and ignores the cause
 * it receives.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class CallCanceller(private val call: Call) : (Throwable?) -> Unit {

    fun cancelCall(throwable: Throwable?) {
        call.cancel()
    }

    override fun invoke(cause: Throwable?) {
        cancelCall(cause)
    }
}
