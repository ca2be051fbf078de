/*
 * Fetches user info with a blocking OkHttp call wrapped in a cancellable coroutine on the IO
 * dispatcher. The reply is checked with errorFromResponse first. On an error it is logged and
 * thrown as CompatHttpException. Otherwise the body string is parsed by Gson into ApiResponse,
 * using customType or the UserInfoTypeToken type.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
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
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend fun <T> userInfoRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    sourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?,
): ApiResponse<T> {
    // 使用 buildRequest 函数构建请求实体
    val (requestUrl, body) = buildRequest(url, params, method)

    // 使用 sourceFactory 构建 Request
    val okhttpRequest = sourceFactory.buildRequest(requestUrl, headers, body, method).build()

    val okHttpClient = sourceFactory.getHttpClient()
    // execute blocks, so the call is moved off the caller's dispatcher for its whole duration.
    val response =
        withContext(AppDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { continuation ->
                val call = okHttpClient.newCall(okhttpRequest)
                // Ties coroutine cancellation to the network call, aborting an in-flight execute
                // rather than waiting for it.
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                try {
                    val response = call.execute()
                    // Records the pin of every peer certificate seen in the TLS handshake, in the
                    // form that CertificatePinner.pin produces.
                    response.handshake?.peerCertificates?.forEach { certificate ->
                        PinLogger.log(CertificatePinner.pin(certificate))
                    }
                    // The onCancellation handler closes the response if the resumed value is
                    // dropped because the coroutine was cancelled.
                    continuation.resume(response) { response.close() }
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
        }
    // The let block always throws, so the when after the elvis is evaluated only when
    // errorFromResponse returns null.
    return (response.errorFromResponse())?.let { error ->
        val errBody = response.body!!.string().ifBlank { error.message }
        val exception =
            CompatHttpException(error.errorCode, "$errBody(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errBody url:${response.request.url}", exception)
        throw exception
    } ?: when (ApiResponse::class.java) {
        Response::class.java -> {
            response as ApiResponse<T>
        }

        ResponseBody::class.java -> {
            response.body as ApiResponse<T>
        }

        String::class.java -> {
            response.body!!.string() as ApiResponse<T>
        }

        else -> {
            val string = response.body!!.string()
            // A blank body is turned into an exception carrying the HTTP status and message, not
            // handed to Gson.
            if (string.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            }
            if (ApiResponse::class.java == String::class.java) {
                string as ApiResponse<T>
            } else {
                // customType overrides the default, letting callers parse the same reply into
                // another ApiResponse shape.
                GsonHolder.gson.fromJson(string, customType ?: UserInfoTypeToken().type)
            }
        }
    }
}
