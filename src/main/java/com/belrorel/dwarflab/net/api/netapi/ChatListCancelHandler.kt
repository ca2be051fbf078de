/*
 * Cancels the captured OkHttp call when the coroutine is cancelled; the cause is ignored.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.Call

internal class ChatListCancelHandler(
    private val call: Call,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
