/*
 * Suspends while an OkHttp call executes, logs each peer certificate's pin from the handshake,
 * then resumes with the response or the thrown error.
 */
package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import unnamed.PinLogger

internal suspend fun Request.awaitChatListResponse(client: OkHttpClient): Response = suspendCancellableCoroutine { continuation ->
    val call = client.newCall(this)
    // Registered before execute starts, so cancellation can abort a call that is still blocked.
    continuation.invokeOnCancellation(ChatListCancelHandler(call))
    try {
        // Blocking call; the caller should run this off the main thread.
        val response = call.execute()
        val handshake = response.handshake
        // A missing handshake (plain HTTP) yields an empty list and no logging.
        val cers = handshake?.peerCertificates ?: emptyList()
        // Pass the pin of every peer certificate to the pin logger
        for (cer in cers) {
            val pin = CertificatePinner.pin(cer)
            PinLogger.instance.log(pin)
        }
        // The onCancellation block closes a response that arrives after cancellation.
        continuation.resume(response) { response.close() };
    } catch (e: Throwable) {
        continuation.resumeWithException(e)
    }
}
