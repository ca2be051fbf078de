/*
 * Suspends until one OkHttp call completes, executing it on the calling thread and logging the pin
 * of every certificate the server presented during the handshake. Coroutine cancellation is
 * forwarded to the call by TrackingReportCallCancellation, and failures from execute are rethrown
 * to the caller.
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

class TrackingReportAwaitHttpResponse(
    private val client: OkHttpClient,
    private val request: Request,
) {
    suspend operator fun invoke(): Response {
        return suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)

            continuation.invokeOnCancellation(TrackingReportCallCancellation(call))

            try {
                val response = call.execute()
                response.handshake?.peerCertificates?.forEach { certificate ->
                    PinLogger.logger.log(CertificatePinner.pin(certificate))
                }

                // The close callback runs only when the coroutine was cancelled before it could
                // take the response, so that response is not left open.
                continuation.resume(response) { response.close() }
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
