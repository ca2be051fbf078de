/*
 * Runs an OkHttp request as a suspending call: execute blocks the current thread, then the
 * coroutine resumes with the response, or with any thrown error.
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

internal suspend fun OkHttpClient.awaitVoiceWordsHttpResponse(
    request: Request
): Response = suspendCancellableCoroutine { continuation ->
    val call = newCall(request)

    // Registered before execute, so cancelling the coroutine cancels a call that is still running.
    continuation.invokeOnCancellation {
        call.cancel()
    }

    try {
        val response = call.execute()
        // Hand the pin of every peer certificate to the collector
        response.handshake?.peerCertificates?.forEachIndexed { _, certificate ->
            PinLogger.log(
                CertificatePinner.pin(certificate)
            )
        }
        // If the coroutine is already cancelled, the response is closed rather than delivered.
        continuation.resume(response) { response.close() }
    } catch (t: Throwable) {
        continuation.resumeWithException(t)
    }
}
