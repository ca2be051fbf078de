package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The blocking execute runs on Dispatchers.IO. Cancelling the coroutine cancels the call.
 */
suspend fun Request.awaitHttpResponse(client: OkHttpClient): Response =
    withContext(Dispatchers.IO) {
        suspendCancellableCoroutine { continuation ->
            val call = client.newCall(this@awaitHttpResponse)
            // This is registered before execute, so a cancellation during the blocking call still
            // reaches it.
            continuation.invokeOnCancellation(CancelCallHandler(call))
            try {
                val realCall = call.execute()
                // handshake() is null for plain HTTP, so nothing is logged then.
                realCall.handshake()?.peerCertificates()?.forEach {
                    // pin() gives the "sha256/…" hash of each certificate's public key.
                    val pin = CertificatePinner.pin(it)
                    PinLogger.logger.log(pin)
                }
                continuation.resume(realCall)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
