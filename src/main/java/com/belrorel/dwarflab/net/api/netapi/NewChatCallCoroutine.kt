/*
 * Runs an OkHttp call inside a cancellable coroutine. It logs the pin of each certificate the
 * server presented, then resumes with the response or with the error that was thrown.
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

suspend fun awaitHttpResponse(
    client: OkHttpClient,
    request: Request,
): Response = suspendCancellableCoroutine { continuation ->
    val call = client.newCall(request)
    // Cancelling the coroutine cancels the call, which makes a blocking execute() fail.
    continuation.invokeOnCancellation { call.cancel() }

    try {
        val response = call.execute()
        // The handshake is null without TLS, so then no pins are logged.
        val certificates = response.handshake?.peerCertificates
        certificates.orEmpty().forEachIndexed { _, certificate ->
            PinLogger.log(CertificatePinner.pin(certificate))
        }
        // If the coroutine was already cancelled, the response is closed instead of being leaked.
        continuation.resume(response) { response.close() }
    } catch (throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}
