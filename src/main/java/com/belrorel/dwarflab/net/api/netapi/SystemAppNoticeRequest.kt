/*
 * Runs one HTTP request on the IO dispatcher and returns its body parsed by Gson into an
 * ApiResponse. The request is built from the path and params, and the SseSourceFactory adds the
 * headers and supplies the client. The blocking execute runs in a cancellable coroutine tied to
 * OkHttp call cancellation. A pin is recorded for each peer certificate of the TLS handshake.
 * Error responses and blank bodies raise CompatHttpException. Because T is not reified, the
 * fallback type is ApiResponse<AppNotice?>.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.system.AppNotice
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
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
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.SseSourceFactory
import unnamed.errorFromResponse
import unnamed.gson
import unnamed.buildRequest
import unnamed.AppLog
suspend fun <T> systemAppNoticeRequest(
    path: String,
    params: Any,
    type: HttpMethod,
    httpMethodHook: SseSourceFactory,
    headers: HashMap<String, String>,
    responseType: ParameterizedType?,
): ApiResponse<T> {
    val r = path.buildRequest(params, type)
    val pair = httpMethodHook.buildRequest(r.first, headers, r.second, type)
    val call = pair.build()
    val client = httpMethodHook.httpClient()
    val executor = AppDispatchers.ioDispatcher
    val response = withContext(executor) {
        suspendCancellableCoroutine<Response> { cont ->
            val call = client.newCall(call)
            // Cancelling the coroutine cancels the call, which unblocks execute with an exception.
            cont.invokeOnCancellation { e ->
                call.cancel()
            }
            try {
                val response = call.execute()
                response.handshake?.peerCertificates.orEmpty().forEach {
                    val hash = CertificatePinner.pin(it)
                    PinLogger.recordPin(hash)
                }
                // The onCancellation lambda closes a response that arrives after cancellation, so
                // no connection stays open.
                cont.resume(response) { response.close() }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }

    response.errorFromResponse()?.let { error ->
        val msg = response.body!!.string()
        // The body is consumed here, and a blank body falls back to the error message before the
        // code is appended.
        val body = if (msg.isNullOrBlank())
            error.message
        else
            msg
        val e = CompatHttpException(error.errorCode, "${body}(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$body url:${response.request.url}", e)
        throw e
    }

    val rawType: Class<*> = ApiResponse::class.java
    when (rawType) {
        Response::class.java -> return response as ApiResponse<T>
        ResponseBody::class.java -> return response.body as ApiResponse<T>
        String::class.java -> return response.body!!.string() as ApiResponse<T>
    }
    val body = response.body!!.string()
    // A blank success body is treated as a failure that reports the HTTP status code and message.
    if (body.isBlank()){
        throw CompatHttpException(response.code, response.message)
    }
    when (rawType) {
        String::class.java -> {
            return body as ApiResponse<T>
        }
    }

    // Without an explicit responseType, the JSON is parsed as ApiResponse<AppNotice?>, whatever T
    // the caller chose.
    val type = (responseType ?: object : TypeToken<ApiResponse<AppNotice?>>() {}.type)
    return gson.fromJson(body, type)
}
