/*
 * Runs one HTTP call and returns its result as ApiResponse<T>. buildRequest turns the operation,
 * variables and method into a body and params, the factory turns those and the extra headers into
 * a request and supplies the client, and the response is awaited on the IO dispatcher. If
 * errorFromResponse reports an error, it is logged and thrown as a CompatHttpException. Otherwise
 * the reified T decides the result: Response or ResponseBody are handed back as they are, and any
 * other type reads the body text and parses it with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T: Any> chatListRequest(
    operation: String,
    variables: Any?,
    method: HttpMethod,
    factory: SseSourceFactory,
    extraHeaders: HashMap<String, String> ?,
    type: ParameterizedType? = null
): ApiResponse<T> {
    val (requestBody,params) = buildRequest( operation,variables,method)

    val requestBuilder = factory.buildRequest(requestBody, extraHeaders, params, method)
    val request = requestBuilder.build()
    val client = factory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }
    response.errorFromResponse()?.let { err ->
        val msg = response.body?.string()?.takeIf { it.isNotBlank() } ?: err.message
        val exp = CompatHttpException(err.errorCode, msg + "(${err.errorCode})")
        AppLog.info("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${msg} url:${response.request.url}", exp)
        throw exp
    }

    // Response and ResponseBody results are returned without JSON parsing. The casts are
    // unchecked, so the caller's T must match.
    val netRep = when(T::class.java) {
        Response::class.java -> {
            @Suppress("UNCHECKED_CAST")
            return response as ApiResponse<T>
        }
        okhttp3.ResponseBody::class.java -> {
            @Suppress("UNCHECKED_CAST")
            return response.body as ApiResponse<T>
        }
        else -> response.body!!.string()
    }

    // An empty or whitespace-only body cannot be parsed, so the HTTP status code and message are
    // thrown instead.
    if (netRep.isNullOrBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    // An explicit type takes precedence; otherwise the TypeToken, built with the reified T, gives
    // Gson the generic ApiResponse<T> type.
    val actualType = type ?: object : com.google.gson.reflect.TypeToken<ApiResponse<T>>() {}.type
    return GsonHolder.gson.fromJson<ApiResponse<T>>(netRep,actualType)
}
