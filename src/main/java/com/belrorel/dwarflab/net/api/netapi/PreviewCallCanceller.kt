/*
 * Cancels the wrapped OkHttp call whenever invoked, ignoring the cause passed in.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

class PreviewCallCanceller(val call: Call) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
