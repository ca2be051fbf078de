/*
 * Performs a paged HTTP call and turns the reply into an ApiPageResponse. Path, params and method
 * first yield a URL and body, which buildRequest joins with the extra headers. The awaited
 * response is checked by errorFromResponse: an error is logged and thrown as CompatHttpException,
 * otherwise the body text is parsed with Gson.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.buildRequest
import unnamed.ApiResponseUtils
import unnamed.AppDispatchers
import com.belrorel.dwarflab.net.http.CompatHttpException
import unnamed.HttpMethod
import unnamed.RequestConfig
import com.belrorel.lib_base.data.bean.ApiPageResponse
import com.google.gson.reflect.TypeToken
import java.lang.reflect.ParameterizedType
import kotlinx.coroutines.withContext
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.GsonHolder
suspend inline fun <reified T> RequestConfig.getPageRequest(
    path: String,
    params: Any?,
    method: HttpMethod,
    extraHeaders: HashMap<String, String>,
    customType: ParameterizedType?,
): ApiPageResponse<T> {
    val (finalUrl, requestBody) = ApiResponseUtils.buildRequest(path, params, method)
    val request = buildRequest(finalUrl, extraHeaders, requestBody, method).build()
    // The network wait runs on the IO dispatcher, so the calling coroutine's thread is not
    // blocked.
    val response = withContext(AppDispatchers.ioDispatcher) { request.awaitHttpResponse(getHttpClient()) }
    val errorInfo = ApiResponseUtils.errorFromResponse(response)
    if (errorInfo != null) {
        val body = response.body!!.string()
        // A blank error body falls back to the message from errorInfo, and the code is appended,
        // e.g. an empty body with code 500 gives "<message>(500)".
        val errorBody = body.ifBlank { errorInfo.message }
        val error = CompatHttpException(
            errorInfo.errorCode,
            "$errorBody(${errorInfo.errorCode})"
        )
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errorBody url:${response.request.url}", error)
        throw error
    }
    // Raw response types are handed back without JSON parsing
    val responseType: Class<*> = ApiPageResponse::class.java
    when (responseType) {
        Response::class.java ->
            return response as ApiPageResponse<T>
        ResponseBody::class.java ->
            return response.body as ApiPageResponse<T>
        String::class.java ->
            return response.body!!.string() as ApiPageResponse<T>
    }
    val responseBody = response.body!!.string()
    // An empty success body cannot be parsed, so it is thrown with the HTTP status code and
    // message.
    if (responseBody.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    return when (responseType) {
        String::class.java -> responseBody as ApiPageResponse<T>
        else -> GsonHolder.getGson().fromJson(
            responseBody,
            customType ?: object : TypeToken<ApiPageResponse<T>>() {}.type
        )
    }
}
