/*
 * Runs a blocking OkHttp call inside a cancellable coroutine, passes each peer certificate's pin
 * to PinLogger, then resumes with the response or the thrown error.
 */
package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.PinLogger

internal suspend fun awaitProcessNotifyResponse(client: OkHttpClient, request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        // Cancelling the coroutine cancels the call, so a blocked execute ends with an exception
        // instead of holding the thread.
        continuation.invokeOnCancellation { call.cancel() }
        try {
            val response = call.execute()
            // Hand the pin of every certificate the server presented to the collector
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                val pin = CertificatePinner.pin(certificate)
                PinLogger.log(pin)
            }
            // If the coroutine was already cancelled, the response is closed here.
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
