/*
 * Runs one HTTP request on the IO dispatcher and returns its body parsed by Gson as an
 * ApiResponse<T>. The path and params are first built into a request, then the SseSourceFactory
 * adds the headers and supplies the OkHttp client. The blocking execute runs inside a cancellable
 * coroutine, so cancelling the caller also cancels the call. After the call returns, a pin is
 * recorded for each peer certificate. An error response or a blank body raises
 * CompatHttpException.
 */
package com.belrorel.dwarflab.net.api.netapi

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
suspend inline fun <reified T> singleTaskRequest(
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
            // Cancelling the suspended caller cancels the in-flight call, which makes the blocking
            // execute below throw.
            cont.invokeOnCancellation { e ->
                call.cancel()
            }
            try {
                val response = call.execute()
                response.handshake?.peerCertificates.orEmpty().forEach {
                    val hash = CertificatePinner.pin(it)
                    PinLogger.recordPin(hash)
                }
                // If the coroutine was already cancelled, the response is closed instead of being
                // delivered, so its connection is not leaked.
                cont.resume(response) { response.close() }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }

    response.errorFromResponse()?.let { error ->
        val msg = response.body!!.string()
        // The body can be read only once. When it is blank, the error's own message is used
        // instead, so errorCode 401 gives "<message>(401)".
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
    // A successful response with an empty or whitespace body becomes an exception carrying the
    // HTTP code and status message.
    if (body.isBlank()){
        throw CompatHttpException(response.code, response.message)
    }
    when (rawType) {
        String::class.java -> {
            return body as ApiResponse<T>
        }
    }

    // A given responseType takes priority. Otherwise the reified T lets an anonymous TypeToken
    // capture ApiResponse<T?> at the call site.
    val type = (responseType ?: object : TypeToken<ApiResponse<T?>>() {}.type)
    return gson.fromJson(body, type)
}
