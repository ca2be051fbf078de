/*
 * Runs an OkHttp Call to completion inside a cancellable coroutine and returns its Response, or
 * rethrows whatever execution threw. Each helper blocks its thread on execute(), so coroutine
 * cancellation is tied to Call.cancel() to make that blocking call fail early. Both
 * awaitHttpResponse variants also log the pin of each peer certificate from the TLS handshake
 * before resuming. awaitResponse logs no pins, but it hands the caller the Call before it runs and
 * takes an extra hook for cancellation.
 */
package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

suspend fun Request.awaitHttpResponse(client: OkHttpClient): Response {
    return suspendCancellableCoroutine { continuation ->
        val call = client.newCall(this)
        continuation.invokeOnCancellation {
            call.cancel()
        }
        runCatching {
            val response = call.execute()
            (response.handshake?.peerCertificates ?: emptyList()).forEach {
                val pin = CertificatePinner.pin(it)
                PinLogger.log(pin)
            }
            // If the coroutine was already cancelled when this resumes, the lambda closes the
            // response so its connection is released.
            continuation.resume(response) { response.close() }
        }.onFailure {
            continuation.resumeWithException(it)
        }
    }
}

suspend fun OkHttpClient.awaitHttpResponse(request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        continuation.invokeOnCancellation { call.cancel() }
        try {
            val response = call.execute()
            // 提取并记录证书指纹
            response.handshake?.peerCertificates?.forEach { cert ->
                PinLogger.log(CertificatePinner.pin(cert))
            }
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }

/**
 * Executes [request] on [client], first handing the new Call to [onCall] (e.g. to cancel it when a
 * watchdog fires); [onCancel] runs too when the coroutine is cancelled.
 */
suspend fun awaitResponse(
    client: OkHttpClient,
    request: Request,
    onCancel: (() -> Unit)?,
    onCall: (Call) -> Unit,
): Response = suspendCancellableCoroutine { continuation ->
    val call = client.newCall(request)
    onCall(call)
    continuation.invokeOnCancellation {
        call.cancel()
        onCancel?.invoke()
    }
    try {
        val response = call.execute()
        continuation.resume(response) { response.close() }
    } catch (e: Throwable) {
        continuation.resumeWithException(e)
    }
}
