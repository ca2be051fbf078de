/*
 * Sends a request with the same flow as LogInfoRequest: build it from path, params and method, run
 * it on the IO dispatcher through AwaitHttpResponse, and convert error responses into
 * CompatHttpException. Unlike that request, the success result is the response body text itself
 * rather than a Gson-parsed object.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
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
/**
 * 获取原始数据
 */
internal class MediaInfosOriginalDataRequest(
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
        val requestBody = requestInfo.second as RequestBody?
        val request = sourceFactory.buildRequest(url, headers, requestBody, method)
            .build()
        val client = sourceFactory.getHttpClient()
        val response = withContext(AppDispatchers.ioDispatcher) {
            // The IO dispatcher keeps the blocking execute off the caller's thread.
            AwaitHttpResponse(client, request)()
        }
        val resultType: Type? = customType
        response.errorFromResponse()?.let { e ->
            val body = response.body!!.string().takeUnless { it.isNullOrBlank() } ?: e.message
            val exception = CompatHttpException(e.errorCode, "$body(${e.errorCode})")
            AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${body} url:${response.request.url}", exception)
            throw exception
        }
        // String is the subject, so the String branch matches and the body text is returned as is,
        // empty text included; customType is not applied.
        return when (String::class.java) {
            Response::class.java -> response
            ResponseBody::class.java -> response.body
            String::class.java -> response.body!!.string()
            else -> {
                val body = response.body!!.string()
                if (body.isBlank()) {
                    throw CompatHttpException(response.code, response.message)
                } else {
                    when (String::class.java) {
                        String::class.java -> body
                        else -> GsonHolder.gson.fromJson(
                            body, resultType ?: MediaInfosOriginalDataStringTypeToken()
                                .type
                        )
                    }
                }
            }
        }
    }

}
