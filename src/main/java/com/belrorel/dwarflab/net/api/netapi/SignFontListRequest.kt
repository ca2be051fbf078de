/*
 * Sends one HTTP request as a suspend extension on RequestConfig and turns the reply into an
 * ApiResponse<T>. ApiResponseUtils splits the URL and body, the builder adds headers, and the call
 * is awaited on the IO dispatcher. An error reply becomes a logged CompatHttpException; otherwise
 * Gson parses the body text.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.buildRequest
import unnamed.ApiResponseUtils
import unnamed.RequestConfig
import unnamed.AppDispatchers
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppLog
import unnamed.GsonHolder

suspend fun <T> RequestConfig.signFontListRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>?,
    customType: ParameterizedType?
): ApiResponse<T> {
    /*** Build Request Start  */
    val urlAndBody: Pair<String, RequestBody?> =
        ApiResponseUtils.buildRequest(url, params, method)
    val requestBuilder: Request.Builder =
        buildRequest(
            urlAndBody.first,
            headers,
            urlAndBody.second,
            method
        )
    /*** Build Request End  */

    /*** INTERCEPT Start  */
    val request = requestBuilder.build()
    val httpClient: OkHttpClient = getHttpClient()
    // The await is wrapped in the IO dispatcher from AppDispatchers, which keeps network work off
    // the caller's context.
    val response = withContext(AppDispatchers.getIoDispatcher()) {
        httpClient.awaitHttpResponse(request)
    }
    /*** INTERCEPT End  */
    /*** PROCESS RESPONSE Start  */
    val errorData = ApiResponseUtils.errorFromResponse(response)
    // A non-null result from errorFromResponse marks the reply as failed, so the function throws
    // instead of returning.
    if (errorData != null) {
        // Non-blank body text is preferred as the message; a blank body falls back to
        // errorData.message, so errorCode 1001 with message "denied" yields "denied(1001)".
        var tErrorMsg: String? = response.body!!.string()
        if (tErrorMsg.isNullOrBlank()) {
            tErrorMsg = errorData.message
        }
        val e = CompatHttpException(
            errorData.errorCode,
            tErrorMsg + "(" + errorData.errorCode + ")"
        )
        AppLog.i("OkHttpExt", "Response error code:" + response.code + " msg:" + response.message + " body:" + tErrorMsg + " url:" + response.request.url, e)
        throw e
    }
    if (ApiResponse::class.java == Response::class.java) {
        return response as ApiResponse<T>
    }
    if (ApiResponse::class.java == ResponseBody::class.java) {
        return response.body!! as ApiResponse<T>
    }
    if (ApiResponse::class.java == String::class.java) {
        return response.body!!.string() as ApiResponse<T>
    }

    // An OkHttp body can be read only once, so its text is kept for both the blank check and
    // parsing.
    val responseBodyString =
        response.body!!.string()
    // A blank body cannot be parsed, so it becomes an exception with the HTTP status code and
    // message.
    if (responseBodyString.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    /*** BODY RESPONSE JSON TO MODEL  */
    if (ApiResponse::class.java == String::class.java) {
        return responseBodyString as ApiResponse<T>
    }
    val gson = GsonHolder.gson()
    // A caller-supplied type is used first; otherwise SignFontListTypeToken supplies it, and
    // Gson's result is returned as ApiResponse<T> unchecked.
    val token: Type =
        customType ?: SignFontListTypeToken().type
    return gson.fromJson(responseBodyString, token)
}
