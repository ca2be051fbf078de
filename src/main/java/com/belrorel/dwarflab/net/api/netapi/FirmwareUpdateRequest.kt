/*
 * Fetches firmware version data over HTTP and parses the reply into an ApiResponse of
 * FirmVersionResp. The request is built from the URL, params, method and headers, then awaited on
 * the I/O dispatcher with the receiver's HTTP client. Any response that errorFromResponse flags
 * becomes a thrown CompatHttpException, and a blank body also ends in an exception rather than a
 * parsed result.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.http.response.FirmVersionResp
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
internal suspend fun SseSourceFactory.firmwareUpdateRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): ApiResponse<FirmVersionResp> {
    // The split gives the URL to call and the params to send as the body, and both go to the
    // request builder with the headers.
    val (curl, bodyParams) = url.buildRequest(params, method)
    val requestBuilder = buildRequest(curl, headers, bodyParams, method)
    val request = requestBuilder.build()
    val client = getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }

    val errorResponse = response.errorFromResponse()
    if (errorResponse != null) {
        // The server's body text becomes the exception message when it has content, with
        // errorResponse.message used only as a fallback; the error code is always appended in
        // parentheses.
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
        return rawResponse as ApiResponse<FirmVersionResp>
    }

    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body as ApiResponse<FirmVersionResp>
    }

    if (ApiResponse::class.java == String::class.java) {
        val stringValue = response.body!!.string()
        return stringValue as ApiResponse<FirmVersionResp>
    }

    val body = response.body!!.string()
    // An empty or whitespace-only body gives Gson nothing to parse, so the status code and reason
    // phrase are thrown instead.
    if (body.isBlank()) {
        throw CompatHttpException(
            response.code,
            response.message
        )
    }

    if (ApiResponse::class.java == String::class.java) {
        return body as ApiResponse<FirmVersionResp>
    }

    // A caller-supplied customType overrides the default, which is captured here as the fully
    // parameterized ApiResponse<FirmVersionResp> through an anonymous TypeToken.
    val type = customType
        ?: object : TypeToken<ApiResponse<FirmVersionResp>>() {}.type
    return GsonHolder.getGson().fromJson<ApiResponse<FirmVersionResp>>(body, type)
}
