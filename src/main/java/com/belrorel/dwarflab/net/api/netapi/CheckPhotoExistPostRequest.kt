/*
 * Sends a request built from a path string and params, then turns the reply into an ApiResponse or
 * a thrown CompatHttpException. The public extension moves to the IO dispatcher and invokes the
 * private handler lambda. The handler builds the OkHttp request through buildRequest and
 * newRequestBuilder, then awaits it with awaitPhotoExistHttpResponse. It checks errorFromResponse
 * before reading the body.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.gson
import java.lang.reflect.ParameterizedType
import unnamed.AppLog
/**
 * Builds and sends the request, then maps the response to the expected result type.
 */
private val photoExistCallHandler: suspend SseSourceFactory.(
    request: String,
    params: Any?,
    httpMethod: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
) -> Any? =
    handler@{ request: String, params: Any?, httpMethod: HttpMethod, headers: HashMap<String, String>, customType: ParameterizedType? ->
        val (subPath, requestBody) = request.buildRequest(params, httpMethod)
        // subPath and requestBody come from buildRequest, and newRequestBuilder combines them with
        // the headers and method.
        val okhttpRequest = this.newRequestBuilder(subPath, headers, requestBody, httpMethod)
            .build()
        val client = httpClient()
        val response = withContext(AppDispatchers.ioDispatcher) {
            client.awaitPhotoExistHttpResponse(okhttpRequest)
        }
        response.errorFromResponse()?.let {
            // Reading the body consumes it. The error text is the body when it has content,
            // otherwise the error's message. For example, a blank body with message "x" and code
            // 500 gives "x(500)".
            val responseBodyStr = response.body!!.string()
            var errMsg: String? = responseBodyStr
            if (responseBodyStr.isNullOrBlank()) {
                errMsg = it.message
            }
            val e = CompatHttpException(it.errorCode, "$errMsg(${it.errorCode})")
            // The log records the HTTP code, the status message, the chosen text and the URL
            // before the exception propagates.
            AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${errMsg} url:${response.request.url}", e)
            throw e
        }

        return@handler when (ApiResponse::class.java) {
            Response::class.java -> response
            ResponseBody::class.java -> response.body
            String::class.java -> response.body!!.string()
            else -> {
                // A blank body throws instead of parsing, carrying the HTTP code and status
                // message.
                val bodyStr = response.body!!.string()
                if (bodyStr.isBlank()) {
                    throw CompatHttpException(response.code, response.message)
                }

                return@handler if (ApiResponse::class.java == String::class.java) {
                    bodyStr
                } else {
                    // Gson uses the caller's customType when given, and otherwise falls back to
                    // PhotoExistTypeToken's type.
                    gson.fromJson<ApiResponse<*>>(
                        bodyStr,
                        customType ?: PhotoExistTypeToken().type
                    )
                }
            }
        }
    }

/**
 * This is the entry point. It runs the handler on the IO dispatcher and returns its parsed result,
 * or rethrows its exception.
 */
suspend fun SseSourceFactory.checkPhotoExistPostRequest(
    request: String,
    params: Any?,
    httpMethod: HttpMethod,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): Any? {
    return withContext(AppDispatchers.ioDispatcher) {
        photoExistCallHandler(
            request,
            params,
            httpMethod,
            headers,
            customType
        )
    }
}
