package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 在协程中执行 OkHttp 调用，协程取消时同时取消请求。
 */
suspend fun awaitHttpResponse(okHttpClient: OkHttpClient, request: Request): Response {
    return suspendCancellableCoroutine { continuation : CancellableContinuation<Response> ->
        val call = okHttpClient.newCall(request)
        // Coroutine cancellation is forwarded to the call so that execute() stops waiting.
        continuation.invokeOnCancellation(CancelCallHandler(call))
        try {
            val response = call.execute()
            // Without TLS the handshake is null and no pins are logged; with TLS each peer
            // certificate's pin is logged.
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                PinLogger.log(CertificatePinner.pin(certificate))
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
