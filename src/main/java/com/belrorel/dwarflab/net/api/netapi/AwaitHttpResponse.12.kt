package com.belrorel.dwarflab.net.api.netapi

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend inline fun awaitHttpResponse(client: OkHttpClient, request: Request): Response {
    return suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)
        // This is registered before execute, so a cancel during the blocking call aborts it.
        continuation.invokeOnCancellation(CallCancelHandler(call))
        try {
            val response = call.execute()
            // Records a pin for each certificate the server presented. A response without a
            // handshake adds nothing.
            response.handshake?.peerCertificates.orEmpty().forEach {
                val pinStr = CertificatePinner.pin(it)
                PinLogger.addPin(pinStr)
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
}
