/*
 * Builds a request from the path, params and method and sends it through the factory's HTTP client
 * on the IO dispatcher. The reply becomes an ApiResponse. Error responses are rethrown as
 * CompatHttpException, carrying either the error body text or the exception message. Successful
 * bodies are parsed as JSON using the caller's type, or the tracking report token when no type is
 * given.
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
import unnamed.buildUrlAndBody
import unnamed.errorFromResponse
import unnamed.AppLog
suspend fun <T> trackingReportRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    sourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): ApiResponse<T> {
    val (url, body) = buildUrlAndBody(path, params, method)
    val request = sourceFactory.buildRequest(url, headers, body, method).build()

    val actualCaller = sourceFactory.getHttpClient()
    
    val response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(actualCaller, request)
    }

    // The error body can be read only once, so it is captured here. For example, errorCode 401
    // with body "denied" yields the message "denied(401)".
    response.errorFromResponse()?.let { exception ->
        val errorJsonStr = response.body?.string()
        // Falls back to the exception message when the error body is empty
        val errorMsg = if (errorJsonStr.isNullOrBlank()) exception.message else errorJsonStr
        val tmpExp = CompatHttpException(
            exception.errorCode,
            "${errorMsg}(${exception.errorCode})"
        )
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${errorMsg} url:${response.request.url}", tmpExp)
        throw tmpExp
    }

    return when (ApiResponse::class.java) {
        Response::class.java -> {
            @Suppress("UNCHECKED_CAST")
            response as ApiResponse<T>
        }
        ResponseBody::class.java -> {
            @Suppress("UNCHECKED_CAST")
            response.body as ApiResponse<T>
        }
        String::class.java -> {
            @Suppress("UNCHECKED_CAST")
            response.body!!.string() as ApiResponse<T>
        }
        else -> {
            val bodyJson = response.body!!.string()
            // An empty or whitespace body cannot be parsed, so the HTTP status code and message
            // are thrown instead.
            if (bodyJson.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            }
            when(ApiResponse::class.java) {
                String::class.java -> {
                    @Suppress("UNCHECKED_CAST")
                    bodyJson as ApiResponse<T>
                }
                else -> {
                    // When customType is null, the body is parsed with the type captured by
                    // TrackingReportTypeToken.
                    GsonHolder.getGson().fromJson(bodyJson, customType ?: TrackingReportTypeToken().type)
                }
            }
        }
    }
}
