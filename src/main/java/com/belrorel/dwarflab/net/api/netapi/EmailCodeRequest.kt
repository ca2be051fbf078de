/*
 * Sends an HTTP request and turns its body into an ApiResponse of the reified type T, using the
 * shared Gson instance. The request is built from the URL, params and headers, then run by the
 * receiver's client on the I/O dispatcher. If errorFromResponse finds an error, a
 * CompatHttpException is thrown before any parsing.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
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
internal suspend inline fun <reified T> SseSourceFactory.emailCodeRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): ApiResponse<T> {
    // The URL and params are split into the URL to call and the params for the request body, and
    // both go to the builder below.
    val (curl, bodyParams) = url.buildRequest(params, method)
    val requestBuilder = buildRequest(curl, headers, bodyParams, method)
    val request = requestBuilder.build()
    val client = getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }
    val errorResponse = response.errorFromResponse()
    if (errorResponse != null) {
        // The raw error body is preferred as the message, and errorResponse.message is used only
        // when the body is null or blank; the code is appended, so a body of "expired" with code
        // 401 gives "expired(401)".
        var msg: String? = response.body!!.string()
        if (msg.isNullOrBlank()) {
            msg = errorResponse.message
        }
        val httpException = CompatHttpException(
            errorResponse.errorCode,
            "${msg}(${errorResponse.errorCode})"
        )
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$msg url:${response.request.url}", httpException)
        throw httpException
    }

    if (ApiResponse::class.java == Response::class.java) {
        val rawResponse = response
        return rawResponse as ApiResponse<T>
    }

    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body as ApiResponse<T>
    }

    if (ApiResponse::class.java == String::class.java) {
        val stringValue = response.body!!.string()
        return stringValue as ApiResponse<T>
    }

    val body = response.body!!.string()
    // A blank success body can't be parsed as JSON, so it is reported with the HTTP status code
    // and reason phrase instead.
    if (body.isBlank()) {
        throw CompatHttpException(
            response.code,
            response.message
        )
    }

    if (ApiResponse::class.java == String::class.java) {
        return body as ApiResponse<T>
    }

    // A customType given by the caller takes priority; otherwise the anonymous TypeToken subclass
    // keeps ApiResponse<T> whole, which works because T is reified in this inline function.
    val type = customType
        ?: object : TypeToken<ApiResponse<T>>() {}.type
    return GsonHolder.getGson().fromJson<ApiResponse<T>>(body, type)
}
