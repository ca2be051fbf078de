package com.belrorel.dwarflab.net.api.netapi

import java.security.cert.Certificate
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

/**
 * Blocks the calling thread in execute(). Cancelling the coroutine cancels the call, so execute
 * throws and the error resumes the continuation.
 */
suspend inline fun Request.awaitHttpResponse(client: OkHttpClient): Response = suspendCancellableCoroutine { cont ->
    // the call
    val call = client.newCall(this)
    cont.invokeOnCancellation { call.cancel() }
    try {
        // execute synchronously
        val response = call.execute()
        // A pin is logged for each peer certificate. Without a handshake, such as plain HTTP,
        // nothing is logged.
        val peerCertificates: List<Certificate> = response.handshake?.peerCertificates ?: emptyList()
        peerCertificates.forEachIndexed { _, certificate ->
            val pin = CertificatePinner.pin(certificate)
            PinLogger.log(pin)
        }
        cont.resume(response)
    } catch (t: Throwable) {
        cont.resumeWithException(t)
    }
}
