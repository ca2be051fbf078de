/*
 * Sends one request through the source factory's client, turns error responses into
 * CompatHttpException, and parses the body with Gson. The request is built from path, params and
 * method, and sent on the IO dispatcher because AwaitHttpResponse blocks. The response is checked
 * for errors before its body is read, and the body is read only once.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
internal class LogInfoRequest(
    private val path: String,
    private val params: Any?,
    private val method: HttpMethod,
    private val sourceFactory: SseSourceFactory,
    private val headers: HashMap<String, String>,
    private val customType: ParameterizedType?
){

    suspend operator fun invoke(): Any?{
        val requestInfo = buildRequest(path , params, method)
        val url = requestInfo.first
        // The second value must be a RequestBody or null, otherwise this cast throws.
        val requestBody = requestInfo.second as RequestBody?
        val request = sourceFactory.buildRequest(url, headers, requestBody, method)
            .build()
        val client = sourceFactory.getHttpClient()
        val response = withContext(AppDispatchers.ioDispatcher) {
            AwaitHttpResponse(client, request)()
        }
        val resultType: Type? = customType
        response.errorFromResponse()?.let { e ->
            val body = response.body!!.string().takeUnless { it.isNullOrBlank() } ?: e.message
            val exception = CompatHttpException(e.errorCode, "$body(${e.errorCode})")
            AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${body} url:${response.request.url}", exception)
            throw exception
        }
        // With ApiResponse as the subject, none of Response, ResponseBody or String matches, so
        // the else branch reads and parses the body.
        return when (ApiResponse::class.java) {
            Response::class.java -> response
            ResponseBody::class.java -> response.body
            String::class.java -> response.body!!.string()
            else -> {
                val body = response.body!!.string()
                if (body.isBlank()) {
                    // An empty or whitespace body has nothing to parse, so the HTTP code and
                    // message are raised instead.
                    throw CompatHttpException(response.code, response.message)
                } else {
                    when (ApiResponse::class.java) {
                        String::class.java -> body
                        else -> GsonHolder.gson.fromJson(
                            body, resultType ?: object : TypeToken<ApiResponse<Any>>() {}
                                .type
                        )
                    }
                }
            }
        }
    }


}
