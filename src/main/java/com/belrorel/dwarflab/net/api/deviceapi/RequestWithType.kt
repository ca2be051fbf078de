/*
 * Sends an HTTP request built from a path, parameters, method and headers on the IO dispatcher and
 * returns the OkHttp Response. The blocking call runs inside a cancellable coroutine, so
 * cancelling it cancels the call, and each peer certificate's pin is recorded before resuming.
 * When errorFromResponse reports an error, it becomes a CompatHttpException that is logged and
 * thrown. Otherwise the Response is returned with its body unread, so the caller must close it.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.SseSourceFactory
import unnamed.errorFromResponse
import unnamed.buildRequest
import unnamed.AppLog
suspend fun SseSourceFactory.requestWithType(
    request: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): Any {
    // The first buildRequest gives the final URL and body for this method, and the second adds the
    // headers and builds the OkHttp request.
    val (modifiedUrl, body) = buildRequest(request, params, method)
    val okHttpRequest = buildRequest(modifiedUrl, headers, body, method).build()
    val client = getHttpClient()

    val response = withContext(AppDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<Response> { cont ->
            val call = client.newCall(okHttpRequest)
            cont.invokeOnCancellation { call.cancel() }
            try {
                val response = call.execute()
                // Record the pin of every certificate the peer presented
                response.handshake?.peerCertificates.orEmpty().forEachIndexed { _, cert ->
                    val pin = CertificatePinner.pin(cert)
                    PinLogger.recordPin(pin)
                }
                // The onCancellation lambda closes the response if the coroutine was cancelled
                // before it could take it.
                cont.resume(response) { response.close() }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }

    val errorResponse = response.errorFromResponse()
    if (errorResponse != null) {
        val bodyStr = response.body!!.string()
        // A blank body falls back to the error's own message: for example, message "Not Found"
        // with error code 404 gives "Not Found(404)".
        val msg = bodyStr.ifBlank { errorResponse.message }
        val exception = CompatHttpException(errorResponse.errorCode, "$msg(${errorResponse.errorCode})")

        // Logged at info level before throwing, with the HTTP status code, status message, body
        // text and URL.
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$msg url:${response.request.url}", exception)
        throw exception
    } else {
        if (Response::class.java == Response::class.java) {
            return response as Response
        }

        if (Response::class.java == ResponseBody::class.java) {
            return response.body as Response
        }

        if (Response::class.java == String::class.java) {
            return response.body!!.string() as Response
        }
        val bodyStr = response.body!!.string()
        if (bodyStr.isBlank()) {
            throw CompatHttpException(response.code, response.message)
        }
        if (Response::class.java == String::class.java){
            return  bodyStr as Response
        }
        val finalType = customType ?: object : TypeToken<Response>() {}.type
        return GsonHolder.gson().fromJson(bodyStr, finalType)
    }
}
