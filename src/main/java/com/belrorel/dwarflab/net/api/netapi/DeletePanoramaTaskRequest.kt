/*
 * Sends a request built from endpoint, data and httpMethod through the factory's builder and
 * client, waits for it on the IO dispatcher and converts the reply to an ApiResponse. An error
 * reported by errorFromResponse is logged and thrown as a CompatHttpException. A successful reply
 * must carry a non-blank body, which Gson parses with typeOverride or, when that is null, with the
 * ApiResponse<ApiResponse<*>> token.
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
suspend fun <T : Any?> deletePanoramaTaskRequest(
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
        awaitPanoramaTaskResponse(okHttp, request)
    }
    response.errorFromResponse()?.let {
        val bodyStr = response.body?.string()
        // A null or blank body makes the null-safe check true, so the error's own message is used;
        // a body of "busy" with errorCode 500 gives "busy(500)".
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
            // An empty body, or a missing one mapped to "" above, has nothing to parse and fails
            // with the HTTP code and reason.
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
