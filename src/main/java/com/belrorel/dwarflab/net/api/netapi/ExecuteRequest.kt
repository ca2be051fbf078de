/*
 * Builds a request from path, params, method and headers, runs it on the IO dispatcher and turns
 * the reply into an ApiResponse. An error response becomes a CompatHttpException that is logged
 * and thrown. Otherwise a non-blank body is parsed with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import java.lang.reflect.ParameterizedType
import unnamed.AppLog
internal suspend fun <T> SseSourceFactory.executeRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): ApiResponse<T> {
    // The first buildRequest yields the URL and body; the second adds headers and method to form
    // the request.
    val (url, requestBody) = buildRequest(path, params, method)
    val request = buildRequest(url, headers, requestBody, method).build()
    val client = getHttpClient()
    return withContext(AppDispatchers.ioDispatcher) {
        client.awaitVoiceWordsHttpResponse(request)
    }.run {
        errorFromResponse()?.let { error ->
            // The response body is the preferred error text, the exception's own message the fallback
            var errorBody: String? = body!!.string()
            if (errorBody.isNullOrBlank()) errorBody = error.message
            // The code is appended in parentheses, so body "denied" with code 403 gives
            // "denied(403)".
            val exception = CompatHttpException(error.errorCode, "$errorBody(${error.errorCode})")
            AppLog.log("OkHttpExt", "Response error code:$code msg:$message body:$errorBody url:${this.request.url}", exception)
            throw exception
        }

        if (ApiResponse::class.java == Response::class.java) return this as ApiResponse<T>

        if (ApiResponse::class.java == ResponseBody::class.java) return body as ApiResponse<T>

        if (ApiResponse::class.java == String::class.java) {
            return body!!.string() as ApiResponse<T>
        }

        // The body is read only once; a blank body falls through to an exception built from the
        // HTTP code and message.
        val bodyStr = body!!.string()
        // Without a customType, the JSON is parsed as the type from VoiceWordsConfigTypeToken.
        if (bodyStr.isNotBlank()) {
            if (ApiResponse::class.java == String::class.java) {
                return bodyStr as ApiResponse<T>
            } else
                return GsonHolder.gson().fromJson(bodyStr, customType ?: VoiceWordsConfigTypeToken().type)
        }

        throw CompatHttpException(code, message)
    }
}
