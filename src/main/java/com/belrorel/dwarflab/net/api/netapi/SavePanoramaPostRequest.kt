/*
 * Sends one HTTP request and turns the reply into an ApiResponse. The URL and body come from
 * buildUrlAndBody for the given method. The source factory builds the request and supplies the
 * client, and the response is awaited on the IO dispatcher. An error response is logged and thrown
 * as CompatHttpException. Any other response body is read as text and parsed by Gson, using
 * customType when given and ApiResponse<Any> otherwise.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildUrlAndBody
import unnamed.errorFromResponse
import unnamed.gson
import unnamed.AppLog
suspend fun NetHttpApi.savePanoramaPostRequest(
    request: String,
    params: Any?,
    method: HttpMethod,
    source: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: java.lang.reflect.ParameterizedType?
): ApiResponse<*> {
    val (url, requestBody) = buildUrlAndBody(request, params, method)
    val requestHeaders = source.buildRequest(url, headers, requestBody, method)
    val httpRequest = requestHeaders.build()
    val client = source.getHttpClient()
    // The await runs on the IO dispatcher, and the caller resumes with the finished response.
    val httpResponse = withContext(AppDispatchers.ioDispatcher) {
        httpRequest.awaitHttpResponse(client)
    }
    httpResponse.errorFromResponse()?.run {
        // The raw error body is used as the message, falling back to the error object's own
        // message when blank. The exception text appends the code, so body "denied" with code 403
        // gives "denied(403)".
        var msg: String? = httpResponse.body!!.string()
        if (msg.isNullOrBlank()) {
            msg = message
        }
        CompatHttpException(errorCode, "$msg($errorCode)").also {
            AppLog.error("OkHttpExt", "Response error code:${httpResponse.code} msg:${httpResponse.message} body:$msg url:${httpResponse.request.url}", it)
            throw it
        }
    }
    return when (ApiResponse::class.java) {
        Response::class.java -> httpResponse as ApiResponse<*>
        ResponseBody::class.java -> httpResponse.body as ApiResponse<*>
        String::class.java -> httpResponse.body!!.string() as ApiResponse<*>
        else -> {
            val bodyStr = httpResponse.body!!.string()
            // A blank body is thrown as an error built from the HTTP status code and message,
            // instead of being handed to Gson.
            if (bodyStr.isBlank()) {
                throw CompatHttpException(httpResponse.code, httpResponse.message)
            } else if (String::class.java == ApiResponse::class.java) {
                bodyStr as ApiResponse<*>
            } else {
                gson.fromJson(
                    bodyStr,
                    customType ?: object : TypeToken<ApiResponse<Any>>() {}.type
                )
            }
        }
    }
}
