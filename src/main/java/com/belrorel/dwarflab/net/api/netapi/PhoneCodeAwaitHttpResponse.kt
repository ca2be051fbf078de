/*
 * Turns OkHttp's blocking execute into a cancellable suspend call that runs on the caller's
 * thread. Cancelling the coroutine cancels the call through PhoneCodeCallCancelHandler.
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

suspend fun OkHttpClient.phoneCodeAwaitHttpResponse(request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        continuation.invokeOnCancellation(PhoneCodeCallCancelHandler(call))
        try {
            val response = call.execute()
            // Pass the pin of every peer certificate on to the pin logger
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                PinLogger.logPin(CertificatePinner.pin(certificate))
            }
            // If the coroutine is cancelled before the response is delivered, the response is
            // closed so it does not leak.
            continuation.resume(response) { response.close() }
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
