/*
 * Turns a blocking OkHttp call into a suspending one. The cancel handler is registered before
 * execute, so cancelling the coroutine aborts the call. The pin of each peer certificate goes to
 * PinLogger before the caller resumes.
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

internal suspend fun OkHttpClient.awaitPhotoExistHttpResponse(request: Request): Response =
  suspendCancellableCoroutine { cont ->
    val callCancelHandler = PhotoExistCallCancelHandler(this.newCall(request))
    cont.invokeOnCancellation(callCancelHandler)
    try {
      val response = callCancelHandler.call.execute()
      // Pass the SPKI pin of every peer certificate on
      response.handshake?.peerCertificates.orEmpty().forEach{
        val spki = CertificatePinner.pin(it)
        PinLogger.log(spki)
      }
      // If the coroutine is already cancelled, the response is closed instead of delivered.
      cont.resume(response) { response.close() }
    } catch (e: Throwable) {
      cont.resumeWithException(e)
    }
  }
