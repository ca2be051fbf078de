/*
 * Runs an OkHttp call synchronously, blocking the current thread inside a cancellable coroutine,
 * logs handshake certificate pins, then resumes with the response or the thrown error.
 */
package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun awaitUserBucketTokenHttpResponse(okHttpClient: OkHttpClient, request: Request): Response {
    return suspendCancellableCoroutine<Response> { cont ->
        val call = okHttpClient.newCall(request)
        // Registered before execute, so a cancellation during the blocking call reaches
        // CallCanceller with this call.
        cont.invokeOnCancellation(CallCanceller(call))
        try {
            val response = call.execute()
            // Record the pin of every certificate the server presented
            response.handshake?.peerCertificates?.forEach { cert ->
                PinLogger.log(CertificatePinner.pin(cert))
            }
            // If the coroutine was already cancelled, the response is closed instead of delivered.
            cont.resume(response) { response.close() }
        } catch (t: Throwable) {
            cont.resumeWithException(t)
        }
    }
}
