/*
 * Builds a request through buildRequest and the SseSourceFactory and sends it on the IO
 * dispatcher. An error response becomes a thrown CompatHttpException that carries the body text or
 * error message plus the code. Any other response body is parsed with Gson into an ApiResponse.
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
import unnamed.buildRequest
import unnamed.errorFromResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.AppLog
import unnamed.SseSourceFactory
suspend fun <T> postRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    sourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?,
): ApiResponse<T> {
    val (requestUrl, requestBody) = buildRequest(url, params, method)
    val requestBuilder = sourceFactory.buildRequest(requestUrl, headers, requestBody, method)
    val request = requestBuilder.build()
    val client = sourceFactory.getHttpClient()
    // Only the network wait runs on the IO dispatcher; the code after it resumes on the caller's
    // context.
    val response = withContext(AppDispatchers.ioDispatcher) { awaitHttpResponse(client, request) }
    val type: Type? = customType
    response.errorFromResponse()?.let { httpEx ->
        val bodyStr = response.body!!.string().orEmpty()
        // A blank body falls back to the error's own message, so an empty body with errorCode 404
        // gives httpEx.message followed by "(404)".
        val localizedMessage = bodyStr.ifBlank { httpEx.message }
        val httpException =
            CompatHttpException(httpEx.errorCode, "$localizedMessage(${httpEx.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$localizedMessage url:${response.request.url}", httpException)
        throw httpException
    }

    // The expected result class decides whether the raw response is returned without parsing
    val resultClass: Class<*> = ApiResponse::class.java
    when (resultClass) {
        Response::class.java -> return response as ApiResponse<T>
        ResponseBody::class.java -> return response.body as ApiResponse<T>
        String::class.java -> return response.body!!.string() as ApiResponse<T>
    }
    val responseText = response.body!!.string()
    // An empty or whitespace-only body is treated as an error even on a success status, and is
    // reported with the HTTP code and message.
    if (responseText.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    if (resultClass == String::class.java) {
        return responseText as ApiResponse<T>
    }

    // Without a caller-supplied type, the body is parsed as PreviewResponseTypeToken's type.
    val resultType = type ?: PreviewResponseTypeToken().type
    // The parsed value is cast to ApiResponse<T> without being checked against T.
    return GsonHolder.getGson().fromJson(responseText, resultType)
}
