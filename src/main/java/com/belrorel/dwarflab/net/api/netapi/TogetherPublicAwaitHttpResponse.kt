/*
 * Runs one OkHttp call as a suspending function: the call executes on the calling thread, each
 * peer certificate from the TLS handshake has its pin logged, and the response resumes the
 * coroutine. Cancelling the coroutine cancels the call through TogetherPublicCallCanceller.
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

class TogetherPublicAwaitHttpResponse(
    private val client: OkHttpClient,
    private val request: Request,
) {
    suspend operator fun invoke(): Response {
        return suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)

            continuation.invokeOnCancellation(TogetherPublicCallCanceller(call))

            try {
                val response = call.execute()
                response.handshake?.peerCertificates?.forEach { certificate ->
                    PinLogger.logger.log(CertificatePinner.pin(certificate))
                }

                // If the coroutine was already cancelled when the response arrives, the response
                // is closed rather than left open.
                continuation.resume(response) { response.close() }
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
