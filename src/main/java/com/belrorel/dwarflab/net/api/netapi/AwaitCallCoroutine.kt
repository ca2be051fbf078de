/*
 * Runs an OkHttp request inside a cancellable coroutine and logs the certificate pins from the
 * handshake before returning the response.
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

suspend fun awaitCallCoroutine(
    client: OkHttpClient,
    request: Request
): Response {
    return suspendCancellableCoroutine { cont ->
        val call = client.newCall(request)

        // Cancelling the coroutine cancels the call, so a blocked execute ends with an exception.
        cont.invokeOnCancellation {
            call.cancel()
        }

        try {
            // execute blocks the current thread until the response arrives, and the coroutine does
            // not suspend around it.
            val response = call.execute()
            
            // Reports the pin of every peer certificate
            response.handshake?.peerCertificates?.forEach {
                val pin = CertificatePinner.pin(it)
                PinLogger.log(pin)
            }
            
            // If the coroutine was already cancelled, the response is closed instead of being
            // returned.
            cont.resume(response) { response.close() }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
}
