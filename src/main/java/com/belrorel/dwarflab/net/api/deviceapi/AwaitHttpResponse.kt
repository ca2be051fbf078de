/*
 * Runs one OkHttp call inside a cancellable coroutine, logs a pin for every peer certificate, and
 * resumes with the response; CallCancelHandler ties coroutine cancellation to the call.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

/**
 * 统一的 OkHttp 响应等待器，负责封装 suspend 协程和 OkHttp Call 之间的桥接，
 * 并记录对端证书的 pin。
 */
internal class AwaitHttpResponse(
    private val client: OkHttpClient,
    private val request: Request
) {
    suspend operator fun invoke(): Response = suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        val cancellationHandler = CallCancelHandler(call)
        // Registered before the blocking execute, so a cancellation arriving during the call
        // aborts it.
        continuation.invokeOnCancellation(cancellationHandler::cancelCall)

        try {
            val response = call.execute()
            // A plain HTTP response has no handshake, so nothing is logged.
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                PinLogger.log(CertificatePinner.pin(certificate))
            }
            // If the coroutine was already cancelled, the response is closed rather than left
            // open.
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
