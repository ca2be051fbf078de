package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

internal suspend fun awaitHttpResponse(client: OkHttpClient, request: Request): Response {
    return suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        // Registered before execute, so cancellation can abort a request in flight.
        continuation.invokeOnCancellation(CancelCallHandler(call))
        try {
            val response: Response = call.execute()
            // Plain HTTP has no handshake, so nothing is logged.
            val certificates = response.handshake?.peerCertificates ?: listOf()
            for (certificate in certificates) {
                PinLogger.instance.log(CertificatePinner.pin(certificate))
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            // Any failure, including IO errors, is rethrown to the caller.
            continuation.resumeWithException(e)
        }
    }
}
