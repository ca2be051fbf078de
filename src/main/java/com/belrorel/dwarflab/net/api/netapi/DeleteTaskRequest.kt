/*
 * Builds the request from endpoint, data and httpMethod with the factory's request builder,
 * executes it with the factory's OkHttpClient on the IO dispatcher, and maps the reply to an
 * ApiResponse. Replies that errorFromResponse reports become a logged, thrown CompatHttpException.
 * Any other reply needs a non-blank body, which Gson parses against typeOverride if one is given,
 * otherwise against the ApiResponse<ApiResponse<*>> token type.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.GsonHolder
import unnamed.AppDispatchers
import unnamed.SseSourceFactory

/**
 * 执行删除请求并将响应解析为 ApiResponse。
 */
suspend fun <T : Any?> deleteTaskRequest(
    endpoint: String,
    data: Any?,
    httpMethod: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    header: HashMap<String, String>,
    typeOverride: ParameterizedType?
): ApiResponse<T> {
    val (uri, body) = endpoint.buildRequest(data, httpMethod)
    val builder = sseSourceFactory.newRequestBuilder(uri, header, body, httpMethod)
    val request = builder.build()

    val okHttp = sseSourceFactory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(okHttp, request)
    }
    // The body is read here only for the message; since this block always ends by throwing, the
    // body is never needed again.
    response.errorFromResponse()?.let {
        val bodyStr = response.body?.string()
        // A text body wins over the error message: a body of "   " or no body falls back to
        // it.message, while "quota exceeded" with errorCode 403 yields "quota exceeded(403)".
        val finalMsg =
            if (bodyStr?.isBlank() != false) it.message else bodyStr
        val exception =
            CompatHttpException(it.errorCode, finalMsg + "(${it.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${finalMsg} url:${response.request.url}", exception)
        throw exception
    }
    return when {
        ApiResponse::class.java == Response::class.java -> {
            response as ApiResponse<T>
        }
        ApiResponse::class.java == ResponseBody::class.java -> {
            response.body as ApiResponse<T>
        }
        ApiResponse::class.java == String::class.java -> {
            response.body?.string() as ApiResponse<T>
        }
        else -> {
            val bodyString = response.body?.string() ?: ""
            if (bodyString.isNullOrBlank()) {
                throw CompatHttpException(response.code, response.message)
            } else if (ApiResponse::class.java == String::class.java) {
                bodyString as ApiResponse<T>
            } else {
                GsonHolder.gson()
                    .fromJson(bodyString, typeOverride ?: ApiResponseTypeToken().type)
            }
        }
    }
}
