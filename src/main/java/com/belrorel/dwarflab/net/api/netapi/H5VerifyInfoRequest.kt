/*
 * Performs one HTTP call and turns the reply into an ApiResponse of the caller's type.
 * ApiResponseUtils builds the URL and body, SseSourceFactory builds the request and supplies the
 * client, and the call is awaited on the IO dispatcher. A server error becomes a thrown
 * CompatHttpException before any parsing is tried. Otherwise the body is read once and decoded by
 * Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import unnamed.AppLog
import unnamed.GsonHolder
/**
 * Sends the request and parses the body into [ApiResponse]. A server error or a blank body
 * throws [CompatHttpException].
 */
suspend inline fun <reified T> requestH5VerifyInfo(
    path: String,
    params: Any?,
    okhttpHttpMethod: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    customHeaderMap: HashMap<String, String>,
    customType: ParameterizedType? = null,
): ApiResponse<T> {
    val (url, body) = ApiResponseUtils.buildRequest(path, params, okhttpHttpMethod)
    val request = sseSourceFactory
        .buildRequest(url, customHeaderMap, body, okhttpHttpMethod)
        .build()
    val client = sseSourceFactory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) { client.awaitHttpResponse(request) }
    // Because the function is inline with a reified T, this anonymous TypeToken captures the
    // concrete T at each call site. A non-null customType is used in its place.
    val type = customType ?: object : TypeToken<ApiResponse<T>>() {}.type

    val serverError = ApiResponseUtils.errorFromResponse(response)
    if (serverError != null) {
        // The body is consumed here, so it cannot be read again. A blank body falls back to
        // serverError.message, so errorCode 500 gives that message followed by (500).
        val errorBody = response.body!!.string()
        val msg = errorBody.takeIf { it.isNotBlank() } ?: serverError.message
        val exception = CompatHttpException(
            serverError.errorCode,
            "$msg(${serverError.errorCode})",
        )
        AppLog.error("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$msg url:${response.request.url}", exception)
        throw exception
    }

    when {
        ApiResponse::class.java == Response::class.java -> return response as ApiResponse<T>
        ApiResponse::class.java == ResponseBody::class.java -> return response.body as ApiResponse<T>
        ApiResponse::class.java == String::class.java -> return response.body!!.string() as ApiResponse<T>
        else -> {
            val bodyStr = response.body!!.string()
            // A blank success body throws with the HTTP status code and message rather than a
            // server error code.
            if (bodyStr.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            }
            if (ApiResponse::class.java == String::class.java) {
                return bodyStr as ApiResponse<T>
            }
            return GsonHolder.gson().fromJson(bodyStr, type)
        }
    }
}
