/*
 * Sends an HTTP request and turns the response into the caller's reified type T. ApiResponseUtils
 * builds the URL and body, the SseSourceFactory builds the request and supplies the client, and
 * the call runs on the IO dispatcher. A failed response is thrown as a CompatHttpException;
 * Response, ResponseBody and String are returned as they are, and any other T is parsed with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.AppLog
import unnamed.GsonHolder
suspend inline fun <reified T> panoramaTaskPageRequest(
    request: String,
    params: Any?,
    method: HttpMethod,
    extFactory: SseSourceFactory,
    headers: java.util.HashMap<String, String> = java.util.HashMap(),
    customType: ParameterizedType? = null
): T {
    val (url, body) = ApiResponseUtils.buildRequest(request, params, method)
    val requestBuild = extFactory.buildRequest(url, headers, body, method)
    val request = requestBuild.build()
    val client = extFactory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        client.awaitHttpResponse(request)
    }
    // When an error is found, the body text becomes the exception message, or the error's own
    // message if the body is blank, with the code added; for example, body "denied" and code 7
    // give "denied(7)".
    val error = ApiResponseUtils.errorFromResponse(response)
    if (error != null) {
        val errorBody = response.body!!.string()
        val finalBody = if (errorBody.isNullOrBlank()) error.message else errorBody
        val ex = CompatHttpException(error.errorCode, "${finalBody}(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$finalBody url:${response.request.url}", ex)
        throw ex
    }
    when {
        // These checks return before the body is read below, because an OkHttp body can be
        // consumed only once.
        T::class == Response::class -> return response as T
        T::class == ResponseBody::class -> return response.body as T
        T::class == String::class -> return response.body!!.string() as T
    }
    val rawBody = response.body!!.string()
    if (rawBody.isNullOrBlank()) throw CompatHttpException(response.code, response.message)
    return when {
        T::class == String::class -> rawBody as T
        else -> {
            val gson = GsonHolder.gson()
            // Without a customType, the type always comes from PanoramaTaskListTypeToken, whatever
            // T is.
            val type = customType ?: PanoramaTaskListTypeToken().type
            gson.fromJson<T>(rawBody, type)
        }
    }
}
