/*
 * Suspends on a blocking OkHttp call for pre-check requests, logs each server certificate's
 * public-key pin, and resumes with the response or the thrown error.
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

internal object PreCheckCallAwaitResponse {
    suspend fun await(client: OkHttpClient, request: Request): Response =
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)
            // Cancelling the coroutine cancels the call, which makes a running execute() fail.
            continuation.invokeOnCancellation(PreCheckCallCancelHandler(call))
            try {
                val response = call.execute()
                response.handshake?.peerCertificates.orEmpty().forEach { certificate ->
                    val pin = CertificatePinner.pin(certificate)
                    PinLogger.log(pin)
                }
                // If cancellation won the race, the response is closed instead of leaked.
                continuation.resume(response) { response.close() }
            } catch (error: Throwable) {
                continuation.resumeWithException(error)
            }
        }
}
