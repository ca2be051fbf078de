/*
 * Cancellation handler that cancels the wrapped OkHttp call, whatever throwable it is given.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

internal class CancelCallOnFailure(private val call: Call) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        call.cancel()
    }
}
