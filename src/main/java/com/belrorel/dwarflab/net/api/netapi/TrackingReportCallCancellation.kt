/*
 * Cancellation callback that cancels the wrapped OkHttp call, whatever the cause.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class TrackingReportCallCancellation(
    val call: Call,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }

}
