/*
 * Performs a single HTTP submit through the factory's client, suspending on the IO dispatcher for
 * the response. A success body is consumed once as a string: if it is blank, a CompatHttpException
 * with the status code and message is thrown; otherwise Gson converts it to customType, or to
 * ApiResponse<PhotoDTO> when customType is null. An error response is logged, then rethrown as
 * CompatHttpException.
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
suspend inline fun <reified T> SseSourceFactory.photoProcessReSubmitRequest(
    request: String?,
    params: Any?,
    method: HttpMethod?,
    headers: HashMap<String, String>?,
    customType: ParameterizedType?
): ApiResponse<T> {
    // Null request or method throws NullPointerException here, before a request is built.
    val (url, body) = request!!.buildRequest(params, method!!)
    val request = buildRequest(url, headers, body, method).build()
    val client = getHttpClient()
    // Only the network wait is moved to the IO dispatcher; parsing below runs back in the caller's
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
                    // An empty success body counts as a failure and carries the raw HTTP code and
                    // message, not an API error code.
                    throw CompatHttpException(response.code, response.message)
                } else {
                    if (ApiResponse::class.java == String::class.java) {
                        bodyStr as ApiResponse<T>
                    } else {
                        // Gson gets customType when one is given; the cast to ApiResponse<T> is
                        // unchecked, so a wrong type fails only when a field is used.
                        GsonHolder.gson.fromJson(
                            bodyStr,
                            customType ?: PhotoDtoResponseTypeToken().type
                        ) as ApiResponse<T>
                    }
                }
            }
        }
    } else {
        // The body is read even on error, so its text, or else error.message, becomes part of the
        // exception message.
        var bodyStr: String? = responseBody!!.string()
        if (bodyStr.isNullOrBlank()) {
            bodyStr = error.message
        }
        // A body "busy" with error code 3, for example, becomes "busy(3)".
        val errorMsg = "$bodyStr(${error.errorCode})"
        val e = CompatHttpException(error.errorCode, errorMsg)
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$bodyStr url:${response.request.url}", e)
        throw e
    }
}
