/*
 * Builds a request from the path, params and method, awaits it on the IO dispatcher through the
 * factory's HTTP client, and maps the outcome to the caller's type T. An error response becomes a
 * thrown CompatHttpException carrying the error code. A success body is read once as text,
 * rejected when blank, and decoded by the shared Gson instance.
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
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
/**
 * Sends the request, turns an HTTP error into CompatHttpException, then parses the JSON body into
 * customType, or into the AppConfigV2ResponseType target when null.
 */
internal suspend fun <T> SseSourceFactory.getAppConfigV2Request(
    request: String,
    params: Any,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType : ParameterizedType?
): T {
    // buildRequest splits the call into a URL and an optional body according to the HTTP method.
    val (url, body) = buildRequest(request, params, method)
    val buildRequest = newRequestBuilder(url, headers, body, method).build()
    val httpClient = getHttpClient()
    // Only the network wait moves to the IO dispatcher; error mapping and parsing run on the
    // caller's context.
    val response = withContext(AppDispatchers.ioDispatcher) {
        httpClient.awaitHttpResponse(buildRequest)
    }
    val httpError = response.errorFromResponse()
    if (httpError != null){
        // The server's error body is preferred as the message, and a blank one falls back to
        // httpError.message; for example, an empty body with code 404 and message Not Found yields
        // Not Found(404).
        var msg: String? = response.body!!.string()
        if (msg.isNullOrBlank()) msg = httpError.message
        val compatHttpException = CompatHttpException(httpError.errorCode,
            "${msg}(${httpError.errorCode})")
        // The failure is logged with status, body and URL before being thrown, so callers see it
        // even when they swallow the exception.
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${msg} url:${response.request.url}", compatHttpException)
        throw compatHttpException
    }

    if (ApiResponse::class.java == Response::class.java) {
        return response as T
    }
    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body as T
    }
    if (ApiResponse::class.java == String::class.java) {
        return response.body!!.string() as T
    }
    // An OkHttp body can be consumed only once, so its text is kept for both the blank check and
    // parsing.
    val body1 = response.body!!.string()
    if (body1.isBlank()) throw CompatHttpException(response.code, response.message)

    if ( ApiResponse::class.java == String::class.java){
        return body1 as T
    }
    // A non-null customType overrides the default token type; Gson's result is returned as T
    // without a type check here.
    return GsonHolder.gson().fromJson(body1, customType ?: AppConfigV2ResponseType().type)
}
