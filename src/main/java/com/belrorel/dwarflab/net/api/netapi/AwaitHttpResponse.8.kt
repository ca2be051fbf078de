package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun OkHttpClient.awaitHttpResponse(
    request: Request
) : Response {
    return suspendCancellableCoroutine { continuation ->
        val call = newCall(request)
        // Registered before execute(), so a cancellation while blocked cancels the call and makes
        // execute() throw.
        continuation.invokeOnCancellation(CancelCallHandler(call))
        try {
            val response = call.execute()
            // handshake is null without TLS, so pins are recorded only for TLS responses, one per
            // peer certificate.
            response.handshake?.peerCertificates?.forEach {
                val pin = CertificatePinner.pin(it)
                PinLogger.instance.recordPin(pin)
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
