/*
 * Performs one HTTP call and returns its decoded result. ApiResponseUtils builds the URL and body,
 * and RequestConfig turns them into an OkHttp request and supplies the client. The call is awaited
 * on the IO dispatcher. An error reported by ApiResponseUtils.errorFromResponse is logged and
 * thrown as CompatHttpException. Otherwise the body text is parsed with the shared Gson instance,
 * using customType when one is given.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import com.belrorel.lib_base.data.bean.ServerInfo
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.RequestConfig
import unnamed.AppLog
import unnamed.GsonHolder
suspend fun getRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    requestConfig: RequestConfig,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
): Any {
    val (fullUrl, body) = ApiResponseUtils.buildRequest(path, params, method)
    val requestBuilder = requestConfig.buildRequest(fullUrl, headers, body, method)
    val request = requestBuilder.build()
    val httpClient = requestConfig.getHttpClient()
    // Awaiting runs on the IO dispatcher, and the caller resumes in its own context once the
    // response arrives.
    val response: Response = withContext(AppDispatchers.ioDispatcher) { request.awaitHttpResponse(httpClient) }
    val error = ApiResponseUtils.errorFromResponse(response)
    if (error != null) {
        // The raw error body is used as the message. A null or blank body falls back to the
        // error's own message, and the code is appended, e.g. "Not found(404)".
        var errorMsg: String? = response.body?.string()
        if (errorMsg.isNullOrBlank()) {
            errorMsg = error.message
        }
        val ex = CompatHttpException(error.errorCode, "${errorMsg}(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${errorMsg} url:${response.request.url}", ex)
        throw ex
    }

    val classType: Class<*> = ApiResponse::class.java
    return if (classType == Response::class.java) {
        response
    } else if (classType == ResponseBody::class.java) {
        response.body!!
    } else if (classType == String::class.java) {
        response.body!!.string()
    } else {
        val bodyString = response.body!!.string()
        // A body that is empty or only whitespace cannot be parsed, so the HTTP status code and
        // message are thrown instead.
        if (bodyString.isBlank()) {
            throw CompatHttpException(response.code, response.message)
        }
        if (classType == String::class.java) {
            bodyString
        } else {
            // Without a customType, the JSON is read as ApiResponse<ServerInfo>.
            val type = customType ?: object : TypeToken<ApiResponse<ServerInfo>>() {}.type
            GsonHolder.gson.fromJson(bodyString, type)
        }
    }
}
