package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import unnamed.PinLogger

/**
 * Turns OkHttp's blocking execute() into a suspend call that resumes once with the response or the
 * failure.
 */
internal suspend fun awaitHttpResponse(
    okHttpClient: OkHttpClient,
    request: Request
): Response = suspendCancellableCoroutine { cancellableContinuation ->
    val call = okHttpClient.newCall(request)
    // The cancel hook is registered before execute() blocks, so cancelling the coroutine aborts
    // the request in progress.
    cancellableContinuation.invokeOnCancellation {
        call.cancel()
    }
    try {
        val response = call.execute()
        // 记录服务端证书的 pin
        val peerCertificates = response.handshake?.peerCertificates
        (peerCertificates ?: emptyList()).forEachIndexed { _, certificate ->
            CertificatePinner.pin(certificate).also {
                PinLogger.log(it)
            }
        }
        cancellableContinuation.resume(response)
    } catch (e: Throwable) {
        cancellableContinuation.resumeWithException(e)
    }
}
