/*
 * Suspends on an OkHttp request by executing it on the current thread and resuming with its
 * response, or exceptionally with any thrown error.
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

internal suspend fun OkHttpClient.awaitWaterMaskHttpResponse(
    request: Request
): Response = suspendCancellableCoroutine { continuation ->
    val call = newCall(request)
    // Cancelling the coroutine cancels the underlying call, even while execute is blocked.
    continuation.invokeOnCancellation {
        call.cancel()
    }
    try {
        val response = call.execute()
        // Hand the pin of every peer certificate to the collector
        response.handshake?.peerCertificates?.forEachIndexed { _, certificate ->
            PinLogger.log(CertificatePinner.pin(certificate))
        }
        // A response that arrives after cancellation is closed.
        continuation.resume(response) { response.close() }
    } catch (t: Throwable) {
        continuation.resumeWithException(t)
    }
}
