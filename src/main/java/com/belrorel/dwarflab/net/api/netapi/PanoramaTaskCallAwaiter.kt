/*
 * Runs an OkHttp call synchronously on the caller's thread inside a cancellable coroutine, logging
 * each peer certificate's pin. It resumes with the response or the thrown error.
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
import kotlinx.coroutines.CancellableContinuation

suspend fun awaitPanoramaTaskResponse(okHttpClient: OkHttpClient, request: Request): Response {
    return suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
        val call = okHttpClient.newCall(request)
        continuation.invokeOnCancellation(CancelCallHandler(call))
        try {
            val response = call.execute()
            // When there is no handshake, `orEmpty` makes the loop a no-op.
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                PinLogger.log(CertificatePinner.pin(certificate))
            }
            // If the continuation was cancelled first, the response is closed so it does not leak.
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
