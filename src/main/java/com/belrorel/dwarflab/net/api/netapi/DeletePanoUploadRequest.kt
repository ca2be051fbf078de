/*
 * Sends an HTTP request for `path` and turns the reply into the type the caller asks for. The
 * request is built from the parameters, method and headers. It then runs as a blocking OkHttp call
 * on the IO dispatcher, inside a cancellable coroutine, and the pin of each peer certificate is
 * logged. If `errorFromResponse` yields an exception, that exception is rethrown with the body
 * text. Otherwise the reified `T` decides the result: the raw `Response`, the `ResponseBody`, a
 * `String`, or a Gson parse using `customType` or the `PanoramaTaskTypeToken` type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T : Any> SseSourceFactory.deletePanoUploadRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType? = null,
): T {
    // The first `buildRequest` overload yields the final URL and an optional body from `params`
    // and `method`. The second overload adds the headers.
    val (url: String, body: RequestBody?) = buildRequest(path, params, method)
    val request: Request = buildRequest(url, headers, body, method).build()
    val client: OkHttpClient = getHttpClient()
    val response: Response = withContext(AppDispatchers.ioDispatcher) {
        suspendCancellableCoroutine {
            val call = client.newCall(request)
            // Cancelling the coroutine cancels the OkHttp call, so the blocking `execute` does not
            // run on unattended.
            it.invokeOnCancellation { call.cancel() }
            try {
                val response = call.execute()
                // A response without a handshake, such as plain HTTP, gives an empty list and
                // nothing is logged.
                for (pin in response.handshake?.peerCertificates ?: emptyList()) {
                    val pinned = CertificatePinner.pin(pin)
                    PinLogger.log(pinned)
                }
                // If the coroutine was already cancelled, the response is closed instead of being
                // delivered.
                it.resume(response) { response.close() }
            } catch (e: Throwable) {
                it.resumeWithException(e)
            }
        }
    }
    val errorFromResponse: CompatHttpException? = response.errorFromResponse()
    if (errorFromResponse != null) {
        // The error body text is preferred, and a blank one falls back to the exception message.
        // The code is appended, e.g. a blank body, message "Not Found" and code 404 give "Not
        // Found(404)".
        var errorMsg: String? = response.body!!.string()
        if (errorMsg.isNullOrBlank()) {
            errorMsg = errorFromResponse.message
        }
        val exception = CompatHttpException(errorFromResponse.errorCode, errorMsg + "(${errorFromResponse.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${errorMsg} url:${response.request.url}", exception)
        throw exception
    }
    // The response body is left unread, and closing it is the caller's job.
    if (T::class.java == Response::class.java) {
        return response as T
    }
    if (T::class.java == ResponseBody::class.java) {
        return response.body as T
    }
    if (T::class.java == String::class.java) {
        return response.body!!.string() as T
    }
    val bodyString: String = response.body!!.string()
    if (bodyString.isBlank()) {
        // An empty success body is treated as an error carrying the HTTP code and message.
        throw CompatHttpException(response.code, response.message)
    }
    if (T::class.java == String::class.java) {
        return bodyString as T
    }
    val type: Type = customType ?: PanoramaTaskTypeToken().type
    return GsonHolder.gson().fromJson<T>(bodyString, type)
}
