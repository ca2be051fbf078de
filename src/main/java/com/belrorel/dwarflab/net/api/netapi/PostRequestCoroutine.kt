/*
 * Builds an HTTP request from a path, params and method, then waits for the response on the IO
 * dispatcher and turns it into a T. If errorFromResponse reports an error, the function logs it
 * and throws it as a CompatHttpException. Otherwise it reads the body as text and parses it with
 * Gson, using customType when one is given and ApiResponse<Unit> otherwise.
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
/**
 * T is not checked against the parsed type, so a mismatch shows up only where the caller uses the
 * value.
 */
internal suspend fun <T> postRequestCoroutine(
    path: String,
    params: Any?,
    method: HttpMethod,
    sourceFactory: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): T {
    val (url,requestBody) = buildRequest(path, params, method)
    // The same factory supplies both the request builder and the client.
    val request = sourceFactory.buildRequest(url, headers, requestBody, method).build()
    val client =  sourceFactory.getHttpClient()
    // Only the network wait runs on the IO dispatcher, and the code below continues in the
    // caller's context.
    val response = withContext(AppDispatchers.ioDispatcher) {
        client.awaitHttpResponse(request)
    }
    val error = response.errorFromResponse()
    if (error != null) {
        // The error body becomes the message and falls back to the error's own message when blank.
        // For example, an errorCode of 500 with body "busy" gives "busy(500)".
        val rawText = response.body!!.string()
        val displayMsg = if (rawText.isNullOrBlank()) error.message else rawText
        val exception = CompatHttpException(error.errorCode, "$displayMsg(${error.errorCode})")
        AppLog.info("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$displayMsg url:${response.request.url}", exception)
        throw exception
    }
    if (ApiResponse::class.java == Response::class.java) {
        return response as T
    }
    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body as T
    }
    if (ApiResponse::class.java == String::class.java) {
        return response.body!!.string() as T
    }
    // A body can be read only once, so it is kept as a string for both the blank check and the
    // parse.
    val responseBody = response.body!!.string()
    // An empty or whitespace body throws with the HTTP status code and message instead of being
    // parsed.
    if (responseBody.isBlank()) {
        throw CompatHttpException(
            response.code,
            response.message
        )
    }
    if (ApiResponse::class.java == String::class.java) {
        return responseBody as T
    }
    // Without customType the body is parsed as ApiResponse<Unit>, so only the wrapper fields carry
    // data.
    return GsonHolder.gson().fromJson<T>(responseBody, customType?:PostRequestTypeToken().type)
}
