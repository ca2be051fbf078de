/*
 * Sends one request built by the factory, runs it on the IO dispatcher, turns error responses into
 * CompatHttpException and parses a good body with Gson.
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
/**
 * Returns Any?, so callers must cast; a null apiResponseType means ApiResponse<AiChatDetailBean>.
 */
suspend fun chatDetailRequest(
    url: String,
    params: Any?,
    httpMethod: HttpMethod,
    configFactory: SseSourceFactory,
    headerMap: HashMap<String, String>,
    apiResponseType: ParameterizedType?
): Any? {
    val (requestUrl, requestBody) = buildUrlAndBody(url, params, httpMethod)
    val builder = configFactory.buildRequest(requestUrl, headerMap, requestBody, httpMethod)
    val request = builder.build()
    val client = configFactory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitChatDetailResponse(client)
    }
    // A non-null error fails the call; the body text, or the error message when the body is blank,
    // becomes the exception text, e.g. blank body, message "Denied", errorCode 5 gives
    // "Denied(5)".
    val error = response.errorFromResponse()
    if (error != null) {
        var body: String? = response.body!!.string()
        if (body.isNullOrBlank()) {
            body = error.message
        }
        val e = CompatHttpException(
            error.errorCode, "${body}(${error.errorCode})"
        )
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${body} url:${response.request.url}", e)
        throw e
    }
    if (ApiResponse::class.java == Response::class.java) {
        return response
    }
    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body
    }
    if (ApiResponse::class.java == String::class.java) {
        return response.body!!.string()
    }
    // string() reads the whole body and closes it, so it can be read only once.
    var body = response.body!!.string()
    // A blank success body has nothing to parse, so the HTTP code and message are thrown instead.
    if (body.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }

    // Gson uses the caller's type if given, otherwise the type captured by ChatDetailTypeToken.
    val apiTypeAdapter =
        if (ApiResponse::class.java == String::class.java) body else GsonHolder.gson()
            .fromJson<Any>(body, apiResponseType ?: ChatDetailTypeToken().type)
    return apiTypeAdapter
}
