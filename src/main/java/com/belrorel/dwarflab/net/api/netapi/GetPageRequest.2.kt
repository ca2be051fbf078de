package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.AppLog
import unnamed.DispatcherProvider
import unnamed.GsonProvider
import unnamed.HttpMethod
import unnamed.RequestConfig
import java.lang.reflect.ParameterizedType

/**
 * Reified so that T's class can be compared here and its TypeToken built.
 */
suspend inline fun <reified T> getPageRequest(
    url: String,
    param: Any?,
    httpMethod: HttpMethod,
    requestConfig: RequestConfig,
    header: HashMap<String, String>,
    type: ParameterizedType?
): T {
    val pair = ApiResponseUtils.buildRequest(url, param, httpMethod)
    val buildRequestUrl = pair.first
    val requestBody = pair.second

    val request = requestConfig.buildRequest(
        url = buildRequestUrl,
        header = header,
        body = requestBody,
        httpMethod
    ).build()
    val okHttpClient = requestConfig.getHttpClient()

    // Keeps the blocking execute off the caller's thread.
    val response = withContext(DispatcherProvider.ioDispatcher) {
        awaitHttpResponse(okHttpClient, request)
    }
    ApiResponseUtils.errorFromResponse(response)?.also { errorInfo ->
        val body = response.body.string()
        // A blank error body falls back to the message in errorInfo.
        val errorBody = body.takeIf { it.isNotBlank() } ?: errorInfo.message
        val compatHttpException = CompatHttpException(
            errorInfo.errorCode,
            "${errorBody}(${errorInfo.errorCode})"
        )
        AppLog.i(
            "OkHttpExt",
            "Response error code:${response.code} msg:${response.message} body:${errorBody} url:${response.request.url}",
            compatHttpException
        )
        throw compatHttpException
    }
    // Returned unread, so the caller must close the response.
    if (T::class.java == Response::class.java) {
        return response as T
    }
    if (T::class.java == ResponseBody::class.java) {
        return response.body as T
    }
    if (T::class.java == String::class.java) {
        return response.body.string() as T
    }
    val value = response.body.string()
    // A blank success body is reported with the HTTP status code.
    if (value.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    if (T::class.java == String::class.java) {
        return value as T
    }
    // An explicit type takes priority over T's reified type.
    return GsonProvider.gson().fromJson(value, type ?: object : TypeToken<T>() {}.type)
}
