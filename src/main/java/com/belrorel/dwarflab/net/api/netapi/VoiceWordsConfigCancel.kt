/*
 * Coroutine completion handler that cancels the OkHttp call it was built with, whatever the cause.
 */
package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.CompletionHandler
import okhttp3.Call

class VoiceWordsConfigCancel(private val call: Call) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
