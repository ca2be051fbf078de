package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

/**
 * Runs the call synchronously inside a cancellable suspension. onCall receives the Call before
 * execute() starts.
 */
suspend fun awaitHttpResponse(
    client: OkHttpClient,
    request: Request,
    onCall: (Call) -> Unit = { _ -> }
): Response {
    return suspendCancellableCoroutine { cont ->
        val call = client.newCall(request)
        onCall(call)
        
        // Cancelling the coroutine also cancels the call, so a blocked execute() ends with an
        // exception.
        cont.invokeOnCancellation {
            call.cancel()
        }
        
        try {
            val response = call.execute()
            
            // Reports the pin of every peer certificate
            response.handshake?.peerCertificates?.forEach {
                val pin = CertificatePinner.pin(it)
                PinLogger.log(pin)
            }
            cont.resume(response)
        } catch (e: Throwable) {
            // Any failure reaches the caller as the thrown exception, including one raised while
            // logging pins.
            cont.resumeWithException(e)
        }
    }
}
