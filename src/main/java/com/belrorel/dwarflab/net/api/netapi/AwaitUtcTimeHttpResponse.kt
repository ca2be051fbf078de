/*
 * Runs an OkHttp request synchronously inside a cancellable suspension and logs the pin of each
 * peer certificate. The response is handed back to the caller still open.
 */
package com.belrorel.dwarflab.net.api.netapi

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun awaitUtcTimeHttpResponse(
    client: OkHttpClient,
    request: Request
): Response =
    suspendCancellableCoroutine { cont ->
        val call = client.newCall(request)
        // This is registered before the blocking execute, so cancelling the coroutine while the
        // call is in flight cancels the call.
        cont.invokeOnCancellation(CancelUtcTimeCallHandler(call))
        try {
            val response = call.execute()
            // Records the pin of every peer certificate of the connection
            (response.handshake?.peerCertificates ?: emptyList()).forEachIndexed { _, item ->
                val pin = CertificatePinner.pin(item)
                PinLogger.instance.log(pin)
            }
            // If the coroutine was already cancelled, the response is dropped and this lambda
            // closes it.
            cont.resume(response) { response.close() }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
