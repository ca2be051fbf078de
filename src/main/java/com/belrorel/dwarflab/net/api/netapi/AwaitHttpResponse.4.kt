package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun OkHttpClient.awaitHttpResponse(request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)

        // Cancelling the coroutine cancels the OkHttp call, so execute throws and the catch
        // resumes with that exception.
        continuation.invokeOnCancellation {
            call.cancel()
        }

        try {
            val response = call.execute()
            // Plain HTTP has no handshake, so no pins are recorded.
            val certificates = response.handshake?.peerCertificates ?: emptyList()
            for (certificate in certificates) {
                val pin = CertificatePinner.pin(certificate)
                PinLogger.record(pin)
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
