package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

/**
 * Blocks the calling thread in execute(), so call it off the main thread; the caller owns and must
 * close the returned Response.
 */
suspend fun awaitHttpResponse(client: OkHttpClient, request: Request): Response =
    suspendCancellableCoroutine { continuation ->
        val call = client.newCall(request)

        // Cancelling aborts the in-flight call, which then throws out of execute().
        continuation.invokeOnCancellation {
            call.cancel()
        }

        try {
            val response = call.execute()
            // 打印证书 pin
            response.handshake?.peerCertificates?.forEach { cert ->
                PinLogger.log(CertificatePinner.pin(cert))
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            continuation.resumeWithException(e)
        }
    }
