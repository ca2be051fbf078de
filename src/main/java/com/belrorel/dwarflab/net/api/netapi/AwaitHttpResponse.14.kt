package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

suspend inline fun Request.awaitHttpResponse(client: OkHttpClient): Response =
    suspendCancellableCoroutine { continuation ->
        val call = client.newCall(this)
        // Cancelling the coroutine cancels the OkHttp call, so the blocked execute stops waiting.
        continuation.invokeOnCancellation { call.cancel() }
        try {
            val response = call.execute()
            // 记录对端证书的 pin 值
            response.handshake?.peerCertificates?.forEach { certificate ->
                val certificatePinner = CertificatePinner.pin(certificate)
                // handshake is null for plain HTTP, so pins are logged only for TLS responses, one
                // per peer certificate.
                PinLogger.instance.log(certificatePinner)
            }
            continuation.resume(response)
        } catch (e: Throwable) {
            // Any Throwable from execute or pin logging is passed to the caller.
            continuation.resumeWithException(e)
        }
    }
