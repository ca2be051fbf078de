/*
 * Sends an HTTP request built from url, params and method using the SSE source factory's client,
 * and turns the reply into an ApiResponse. The blocking call runs on the IO dispatcher via
 * TogetherPublicAwaitHttpResponse. An error found by errorFromResponse becomes a logged
 * CompatHttpException that carries the body text or the error message. Otherwise the body is read
 * as a string and parsed with Gson into customType, or into the TogetherPublicTypeToken type when
 * customType is null.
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
class TogetherPublicPostRequest(
    private val url: String,
    private val params: Any?,
    private val method: HttpMethod,
    private val sseSourceFactory: SseSourceFactory,
    private val headers: HashMap<String, String>? = null,
    private val customType: ParameterizedType? = null,
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): ApiResponse<*> {
        val (finalUrl, body) = buildRequest(url, params, method)

        val request = sseSourceFactory.buildRequest(
            finalUrl, headers, body, method
        ).build()

        val httpClient = sseSourceFactory.httpClient()

        val response = withContext(AppDispatchers.ioDispatcher) {
            TogetherPublicAwaitHttpResponse(httpClient, request)()
        }

        val realRetType = if (customType != null) {
            customType
        } else {
            TogetherPublicTypeToken().type
        }

        // okhttp最外层的错误判断
        val error = response.errorFromResponse()
        if (error != null) {
            // A blank body falls back to error.message, and the error code is appended: body
            // "denied" with errorCode 403 gives "denied(403)".
            val errMsg = response.body!!.string()?.takeIf { it.isNotBlank() } ?: error.message
            val exception =
                CompatHttpException(error.errorCode, "${errMsg}(${error.errorCode})")
            AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${errMsg} url:${response.request.url}", exception)
            throw exception
        }

        return when (ApiResponse::class.java) {
            Response::class.java -> response
            ResponseBody::class.java -> response.body
            String::class.java -> response.body!!.string()
            else -> {
                val result = response.body!!.string()
                // An empty or whitespace-only body counts as a failure and is reported with the
                // HTTP status code and message.
                if (result.isBlank()) {
                    throw CompatHttpException(
                        response.code,
                        response.message
                    )
                }

                if (ApiResponse::class.java == String::class.java) return result as ApiResponse<*>

                return GsonHolder.gson()
                    .fromJson<ApiResponse<*>>(result, realRetType)
            }
        } as ApiResponse<*>
    }

}
