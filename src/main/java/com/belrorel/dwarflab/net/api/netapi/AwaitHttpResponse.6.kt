package com.belrorel.dwarflab.net.api.netapi

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.PinLogger

internal suspend fun Request.awaitHttpResponse(
    client: OkHttpClient
): Response = suspendCancellableCoroutine { cont ->
    val call = client.newCall(this)
    // Cancelling the coroutine cancels the call, aborting the blocking execute().
    cont.invokeOnCancellation { call.cancel() }
    try {
        val response = call.execute()
        // Without a handshake, as over plain HTTP, the list is empty and nothing is logged.
        val list = response.handshake?.peerCertificates.orEmpty()
        list.forEachIndexed { _, certificate ->
            val pin = CertificatePinner.pin(certificate)
            PinLogger.log(pin)
        }
        cont.resume(response)
    } catch (t: Throwable) {
        cont.resumeWithException(t)
    }
}
