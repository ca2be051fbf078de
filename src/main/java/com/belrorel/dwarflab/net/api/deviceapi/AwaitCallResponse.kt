/*
 * Runs an OkHttp request from a coroutine and returns its Response, recording the pin of each peer
 * certificate before resuming.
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

suspend fun awaitCallResponse(client: OkHttpClient, req: Request): Response =
    suspendCancellableCoroutine { cont ->
        val call = client.newCall(req)
        // Cancelling the coroutine cancels the OkHttp call, which makes a blocked execute throw
        // and so ends the wait.
        cont.invokeOnCancellation(LogInfoCancelCallHandler(call))
        try {
            // execute blocks the calling thread, and this function does not switch dispatchers
            // itself.
            val response = call.execute()
            // Record the pin of every certificate the peer presented
            response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, cert ->
                val pin = CertificatePinner.pin(cert)
                PinLogger.recordPin(pin)
            }
            // If the coroutine was cancelled before it could take the response, the response is
            // closed instead.
            cont.resume(response) { response.close() }
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
