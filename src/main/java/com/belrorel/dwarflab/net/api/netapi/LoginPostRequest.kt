/*
 * Sends one HTTP request and turns the reply into an ApiResponse. The path and params become a URL
 * and body, and SseSourceFactory supplies the OkHttp request and client. The call runs through
 * awaitHttpResponse on the IO dispatcher. An error reply is logged and thrown as
 * CompatHttpException. Otherwise the JSON body is parsed with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import java.lang.reflect.ParameterizedType
import unnamed.AppLog
import unnamed.GsonHolder
import unnamed.AppDispatchers
import unnamed.SseSourceFactory
public suspend inline fun <reified T> loginPostRequest(
    requestPath: String,
    params: Any?,
    method: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType? = null,
): ApiResponse<T> {

    val (url, body) = requestPath.buildRequest(params, method)

    val request = sseSourceFactory.buildRequest(url, headers, body, method).build()
    val client = sseSourceFactory.getHttpClient()
    // awaitHttpResponse blocks its thread in execute(), so it is moved off the caller's dispatcher
    // here.
    val response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(client, request)
    }
    // A non-null result from errorFromResponse is treated as a failed reply.
    val httpError = response.errorFromResponse()
    if (httpError != null) {
        // The body text is used if it is not blank, else the error's message, and the code is
        // appended: a body "denied" with code 403 gives "denied(403)".
        val raw = response.body?.string()?.takeIf { it.isNotBlank() } ?: httpError.message
        val exception = CompatHttpException(httpError.errorCode, "$raw(${httpError.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$raw url:${response.request.url}", exception)
        throw exception
    }
    return when (ApiResponse::class.java) {
        Response::class.java -> response as ApiResponse<T>
        ResponseBody::class.java -> response.body!! as ApiResponse<T>
        String::class.java -> response.body?.string() as ApiResponse<T>
        else -> {
            // The body is read once as text. A blank body throws with the HTTP status code and
            // message instead of being parsed.
            val raw = response.body?.string().orEmpty()
            if (raw.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            }
            val resultType = when {
                String::class.java == ApiResponse::class.java -> return raw as ApiResponse<T>
                else -> customType ?: LoginApiResponseTypeToken().type
            }
            // customType, for example PhotoApiResponseType, takes priority over
            // LoginApiResponseTypeToken's type.
            GsonHolder.gson().fromJson(raw, resultType) as ApiResponse<T>
        }
    }
}
