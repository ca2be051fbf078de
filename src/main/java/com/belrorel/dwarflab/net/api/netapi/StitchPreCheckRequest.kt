/*
 * Builds an HTTP request from path, params, method and headers through SseSourceFactory, sends it
 * with the factory's client on the IO dispatcher, and turns the response into a result. A response
 * that errorFromResponse flags is logged and rethrown as CompatHttpException, carrying the
 * response body or the error's message. Otherwise the body is read as text and parsed by gson into
 * customType, or into PreCheckTypeToken's type when customType is null.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.errorFromResponse
import unnamed.gson
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.buildRequest
import unnamed.SseSourceFactory

/**
 * Holds the settings for one call; execute builds a new request each time, so it can be called
 * repeatedly.
 */
internal class StitchPreCheckRequest(
    private val path: String,
    private val params: Any? = null,
    private val method : HttpMethod,
    private val sseSourceFactory : SseSourceFactory,
    private val headers : HashMap<String, String>,
    private val customType : ParameterizedType? = null,
) {

    suspend fun execute() : Any? {

        // The pair from buildRequest is spread into sseSourceFactory.buildRequest, with first as
        // the URL and second as the body.
        val request = buildRequest(path, params, method).run {
            sseSourceFactory.buildRequest(first, headers, second, method)
        }.build()
        val client = sseSourceFactory.httpClient()
        // The await runs on AppDispatchers.ioDispatcher rather than on the caller's dispatcher.
        val response = withContext(AppDispatchers.ioDispatcher){
            PreCheckCallAwaitResponse.await(client, request)
        }
        response.errorFromResponse()?.let { throwable ->
            var errorBody: String? = response.body!!.string()
            // The body is kept in a variable because OkHttp's string() consumes the stream; a
            // blank body falls back to the throwable's message.
            if (errorBody.isNullOrBlank()) {
                errorBody = throwable.message
            }
            // Example: body "denied" with errorCode 403 gives the message "denied(403)".
            val compatHttpException = CompatHttpException(throwable.errorCode, "$errorBody(${throwable.errorCode})")
            AppLog.error("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errorBody url:${response.request.url}", compatHttpException)
            throw compatHttpException
        }
        return when(ApiResponse::class.java) {
            Response::class.java -> {
                response as ApiResponse<Any?>
            }
            ResponseBody::class.java -> {
                response.body as ApiResponse<Any?>
            }
            String::class.java -> {
                response.body!!.string() as ApiResponse<Any?>
            }
            else -> {
                val body = response.body!!.string()
                // An empty or whitespace-only body becomes CompatHttpException with the HTTP
                // status code and message instead of reaching gson.
                if (body.isBlank()) {
                    throw CompatHttpException(response.code, response.message)
                }
                when (ApiResponse::class.java) {
                    String::class.java -> {
                        body as ApiResponse<Any?>
                    }
                    else -> {
                        // A caller-supplied customType takes precedence over the default
                        // PreCheckTypeToken type.
                        gson.fromJson<Any?>(body, customType?:PreCheckTypeToken().type)
                    }
                }
            }
        }
    }
}
