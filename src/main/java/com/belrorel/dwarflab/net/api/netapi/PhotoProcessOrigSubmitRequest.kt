/*
 * Sends one HTTP request, built from a path string, params and method, on the factory's client,
 * and suspends on the IO dispatcher until the response arrives. On success the body is read once
 * as text: blank text throws CompatHttpException with the HTTP status, and other text is parsed by
 * Gson. On an error response it logs the details, then throws CompatHttpException with the error
 * code.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.errorFromResponse
import unnamed.buildRequest
import unnamed.AppLog
/**
 * 返回值类型针对 Gson 要进行TypeToken转换，否则会被解析成LinkedTreeMap
 */
suspend inline fun <reified T> SseSourceFactory.photoProcessOrigSubmitRequest(
    request: String?,
    params: Any?,
    method: HttpMethod?,
    headers: HashMap<String, String>?,
    customType: ParameterizedType?
): ApiResponse<T> {
    // Request and method must be non-null; a null for either throws NullPointerException before
    // any network work starts.
    val (url, body) = request!!.buildRequest(params, method!!)
    val request = buildRequest(url, headers, body, method).build()
    val client = getHttpClient()
    // The awaited call runs on the IO dispatcher, and the response comes back to the caller's
    // context.
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }
    val error = response.errorFromResponse()
    val responseBody = response.body
    if (error == null) {
        /**
         * 按返回类型处理：
         * 1. okhttp3.Response: 直接返回响应。
         * 2. ResponseBody: 仅返回 body。
         * 3. String: 返回 body 字符串。
         * 其余类型按 JSON 解析。
         */
        return when {
            ApiResponse::class.java == Response::class.java -> response as ApiResponse<T>
            ApiResponse::class.java == ResponseBody::class.java -> response.body as ApiResponse<T>
            ApiResponse::class.java == String::class.java -> responseBody!!.string() as ApiResponse<T>
            else -> {
                val bodyStr = responseBody!!.string()
                if (bodyStr.isBlank()) {
                    throw CompatHttpException(response.code, response.message)
                } else {
                    if (ApiResponse::class.java == String::class.java) {
                        bodyStr as ApiResponse<T>
                    } else {
                        // Without customType the payload is always read as ApiResponse<PhotoDTO>;
                        // the cast to ApiResponse<T> is unchecked, so T is not verified here.
                        GsonHolder.gson.fromJson(
                            bodyStr,
                            customType ?: PhotoDtoResponseTypeToken().type
                        ) as ApiResponse<T>
                    }
                }
            }
        }
    } else {
        var bodyStr: String? = responseBody!!.string()
        // A blank error body is replaced by the error's own message, so the exception text is
        // never empty from that side.
        if (bodyStr.isNullOrBlank()) {
            bodyStr = error.message
        }
        // For example, a body "denied" with error code 7 gives the message "denied(7)".
        val errorMsg = "$bodyStr(${error.errorCode})"
        val e = CompatHttpException(error.errorCode, errorMsg)
        // The failure is logged at info level with the HTTP status, body and URL before it is
        // thrown to the caller.
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$bodyStr url:${response.request.url}", e)
        throw e
    }
}
