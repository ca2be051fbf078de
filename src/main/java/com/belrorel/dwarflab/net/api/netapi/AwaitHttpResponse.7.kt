package com.belrorel.dwarflab.net.api.netapi

import unnamed.PinLogger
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
 * The blocking execute runs on the IO dispatcher.
 */
suspend inline fun Request.awaitHttpResponse(client: OkHttpClient): okhttp3.Response = withContext(Dispatchers.IO) {
    suspendCancellableCoroutine { cont ->
        val call = client.newCall(this@awaitHttpResponse)
        // Cancelling the coroutine cancels the call, so the blocking execute fails and resumes
        // with that exception.
        cont.invokeOnCancellation { call.cancel() }
        try {
            val resp = call.execute()
            // Report the pin of every peer certificate of the handshake
            resp.handshake?.peerCertificates?.forEach {
                PinLogger.log(CertificatePinner.Companion.pin(it))
            }
            cont.resume(resp)
        } catch (e: Throwable) {
            cont.resumeWithException(e)
        }
    }
}
