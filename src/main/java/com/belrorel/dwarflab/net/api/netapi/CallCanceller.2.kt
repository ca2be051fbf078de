package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

/**
 * Cancellation handler that cancels the wrapped call, whatever the cause.
 */
class CallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
