/*
 * Turns a blocking OkHttp call into a suspend function. The request runs synchronously on the
 * caller's thread, the pin of each peer certificate is logged, and the coroutine resumes with the
 * response or the thrown error.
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

suspend fun Request.awaitHttpResponse(client: OkHttpClient): Response = suspendCancellableCoroutine { continuation ->
    val call = client.newCall(this)
    continuation.invokeOnCancellation { call.cancel() }
    try {
        val response = call.execute()
        response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
            val pin = CertificatePinner.pin(certificate)
            PinLogger.log(pin)
        }
        // If the coroutine was cancelled before this resume, the response is closed rather than
        // left open.
        continuation.resume(response) { response.close() }
    } catch (e: Throwable) {
        continuation.resumeWithException(e)
    }
}
