/*
 * Sends an HTTP request through the OkHttp client from SseSourceFactory and turns the reply into a
 * return value. buildRequest supplies the URL and body, and the call is awaited on the IO
 * dispatcher. A failure found by errorFromResponse is logged and thrown as CompatHttpException.
 * Otherwise the reply is returned raw, or as text or Gson-parsed JSON.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException

import java.lang.reflect.ParameterizedType
import java.util.HashMap

import kotlinx.coroutines.withContext

import okhttp3.Response
import okhttp3.ResponseBody

import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.SseSourceFactory
import unnamed.errorFromResponse
import unnamed.buildRequest
import unnamed.AppLog
// OkHttp 下载请求
internal suspend fun downloadFileRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    apiClient: SseSourceFactory,
    header: HashMap<String, String>,
    dataTypeToken: ParameterizedType?
): Any? {
    val (concatUrl, requestBody) = url.buildRequest(params, method)
    val request = apiClient.buildRequest(concatUrl, header, requestBody, method).build()
    val okHttpClient = apiClient.getHttpClient()
    // withContext runs the call on ioDispatcher and then resumes in the caller's context for the
    // checks below.
    val response: Response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(okHttpClient, request)
    }
    val parameterizedType: ParameterizedType? = dataTypeToken
    val error: CompatHttpException? = response.errorFromResponse()
    if (error != null) {
        // A blank error body falls back to error.message; the text gets the code appended, so body
        // "denied" with code 401 gives "denied(401)".
        val errorMsg = response.body!!.string().let { if (it.isNullOrBlank()) error.message else it }
        val exception = CompatHttpException(error.errorCode, "${errorMsg}(${error.errorCode})")
        ("Response error code:${response.code} msg:${response.message} " +
                "body:$errorMsg url:${response.request.url}")
            .also { AppLog.i("OkHttpExt", it, exception) }
            .also { throw exception }
    }
    // The subject is fixed as ResponseBody::class.java, so the unread body is returned and the
    // caller must consume and close it.
    return when (ResponseBody::class.java) {
        Response::class.java -> response
        ResponseBody::class.java -> response.body as ResponseBody
        String::class.java -> response.body!!.string()
        else -> {
            response.body!!.string().also { bodyStr ->
                if(bodyStr.isBlank()){
                    // An empty body is rejected with the HTTP status code and message.
                    throw CompatHttpException(response.code, response.message)
                }
            }.let {
                when (ResponseBody::class.java) {
                    String::class.java -> it
                    else -> GsonHolder.gson.fromJson(it, parameterizedType ?: DownloadFileTypeToken().type)
                }
            }
        }
    }
}
