/*
 * Sends a request and maps the reply to the caller's reified type T. It builds the URL, body and
 * request, then awaits the response on the IO dispatcher. An error response is thrown as a
 * CompatHttpException. Otherwise it returns the raw Response, its body, its text, or a Gson-parsed
 * T.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildUrlAndBody
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T> SseSourceFactory.request(
    thisRequest: String,
    params: Any? = null,
    method: HttpMethod = HttpMethod.GET,
    headers: HashMap<String, String>? = null,
    customType: ParameterizedType? = null
): T {
    val (urlRequest, reqBody) = buildUrlAndBody(thisRequest, params, method)
    val request = buildRequest(urlRequest, headers, reqBody, method).build()
    val client = httpClient()
    val response = withContext(AppDispatchers.ioDispatcher) { request.awaitHttpResponse(client) }
    response.errorFromResponse()?.let { error ->
        val body = response.body!!.string().takeIf { !it.isNullOrBlank() } ?: error.message
        val exception = CompatHttpException(error.errorCode, "$body(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${body} url:${response.request.url}", exception)
        throw exception
    }
    // Response and ResponseBody come back unread, so the caller must close them. The other
    // branches read the body through string(), which consumes it once.
    return when (T::class.java) {
        Response::class.java -> {
            response
        }
        ResponseBody::class.java -> {
            response.body
        }
        String::class.java -> {
            response.body!!.string()
        }
        else -> {
            // A blank body can't be parsed, so it is thrown with the HTTP code and message.
            val responseBodyStr = response.body!!.string().takeIf { it.isNotBlank() } ?: throw CompatHttpException(
                response.code,
                response.message
            )
            when (T::class.java) {
                String::class.java -> {
                    responseBodyStr
                }
                else -> {
                    // When customType is given, it overrides the full generic type that the
                    // reified TypeToken captures from T.
                    GsonHolder.gson.fromJson<T>(responseBodyStr, customType ?: object : TypeToken<T>() {}.type)
                }
            }
        }
    } as T
}
