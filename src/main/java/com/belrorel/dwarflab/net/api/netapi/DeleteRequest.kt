/*
 * Sends a request through the HTTP client from the SSE factory and converts failed responses into
 * a CompatHttpException whose message joins the body text (or the original message) with the error
 * code. Successful responses are returned as the raw Response, its body, its text, or JSON parsed
 * by Gson into the reified type.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.gson
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.SseSourceFactory
suspend inline fun <reified T> deleteRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    sseSourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): T {
    val (url, body) = path.buildRequest(params, method)


    val requestBuilder = sseSourceFactory.buildRequest(url, headers, body, method)
    val request = requestBuilder.build()

    val response = request.awaitHttpResponse(sseSourceFactory.getHttpClient())
    var error: CompatHttpException? = response.errorFromResponse()
    if (error != null) {
        // Body text takes priority; a blank body falls back to the message from errorFromResponse.
        var msg: String? = response.body!!.string()
        if (msg.isNullOrBlank()) {
            msg = error.message
        }
        error = CompatHttpException(error.errorCode, "$msg(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$msg url:${response.request.url}", error)
        throw error
    }
    // Response and ResponseBody results are returned without reading the body.
    return when (T::class.java) {
        Response::class.java -> {
            response as T
        }

        ResponseBody::class.java -> {
            response.body as T
        }

        String::class.java -> {
            response.body!!.string() as T
        }

        else -> {
            // A blank body throws with the HTTP status code and message instead of giving Gson
            // empty input.
            val msg = response.body!!.string()
            if (msg.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            }
            if (T::class.java == String::class.java) {
                @Suppress("UNCHECKED_CAST")
                msg as T
            } else {
                // customType, when supplied, replaces the TypeToken built from T.
                gson().fromJson<T>(msg, customType ?: (object : TypeToken<T>() {}.type))
            }
        }
    }
}
