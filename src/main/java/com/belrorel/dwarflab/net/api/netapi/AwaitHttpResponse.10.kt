package com.belrorel.dwarflab.net.api.netapi

import java.security.cert.Certificate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

suspend fun Request.awaitHttpResponse(client: OkHttpClient): Response {
    return suspendCancellableCoroutine { continuation ->
        val call = client.newCall(this)
        // Cancelling the coroutine also cancels the call, which interrupts a blocked execute().
        continuation.invokeOnCancellation {
            call.cancel()
        }
        try {
            // execute() blocks the current thread, so callers should run this off the main thread.
            val response = call.execute()
            // The handshake is null for plain HTTP, so no pins are logged then.
            val handshake: Handshake? = response.handshake
            val certs: List<Certificate>? = handshake?.peerCertificates
            // Reports the pin of each peer certificate
            certs?.forEach { cert ->
                val pin = CertificatePinner.pin(cert)
                PinLogger.logPin(pin)
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
