/*
 * Suspends while an OkHttp call for the request runs, and logs a pin for each peer certificate
 * from the TLS handshake. It then resumes with the response, or with whatever the call threw.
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

internal suspend fun OkHttpClient.savePanoramaAwaitHttpResponse(request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        // Cancelling the coroutine cancels the underlying call.
        continuation.invokeOnCancellation(SavePanoramaCancelCallOnFailure(call))
        try {
            // execute blocks the calling thread until the response arrives or fails.
            val response = call.execute()
            // A response without a TLS handshake has no certificates, so nothing is logged.
            response.handshake?.peerCertificates?.forEach {
                var pin = CertificatePinner.pin(it)
                PinLogger.log(pin)
            }
            // If the coroutine is cancelled before the response is delivered, the response is
            // closed so its resources are released.
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
