/*
 * Cancellation callback that cancels the wrapped OkHttp call, ignoring the cause.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

internal class StitchUploadCallCanceller(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
