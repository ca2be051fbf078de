/*
 * Runs one HTTP request as a suspend extension on RequestConfig and maps the reply to an
 * ApiResponse<T>. The URL, body and headers are assembled first, then the call is awaited on the
 * IO dispatcher. A reply flagged by errorFromResponse is logged and thrown as CompatHttpException;
 * any other reply has its body text parsed by Gson.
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

/**
 * 获取直接请求结果
 *
 * @return 响应结果
 * @throws IOException 请求失败
 * @throws CompatHttpException 请求失败，按后台错误码
 */
suspend fun <T : Any> RequestConfig.stitchProcessDetailRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    headers: HashMap<String, String>?,
    customType: ParameterizedType?
): ApiResponse<T> {

    /*** Build Request Start  */
    val urlAndBody: Pair<String, RequestBody?> =
        ApiResponseUtils.buildRequest(url, params, method)
    // The URL and optional body come from ApiResponseUtils; the caller's headers may be null.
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
    // Switching to the IO dispatcher keeps the network wait away from the calling coroutine's
    // dispatcher.
    val response = withContext(AppDispatchers.getIoDispatcher()) {
        httpClient.awaitHttpResponse(request)
    }
    /*** INTERCEPT End  */

    /*** PROCESS RESPONSE Start  */
    val errorData = ApiResponseUtils.errorFromResponse(response)
    // errorFromResponse returns non-null only for replies it treats as failures, which end in a
    // thrown exception.
    if (errorData != null) {
        // The body text becomes the message unless blank; then errorData.message is used, so
        // message "busy" with errorCode 500 gives "busy(500)".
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

    // The body is consumed here once and reused below, since an OkHttp body cannot be read twice.
    val responseBodyString = response.body!!.string()
    // Whitespace-only or empty text has nothing to parse, so the HTTP status code and message are
    // thrown instead.
    if (responseBodyString.isBlank()) {
        throw CompatHttpException(response.code, response.message)
    }

    /*** BODY RESPONSE JSON TO MODEL  */
    if (ApiResponse::class.java == String::class.java) {
        return responseBodyString as ApiResponse<T>
    }
    val gson = GsonHolder.gson()
    // customType, when given, replaces StitchProcessDetailTypeToken, whose type is
    // ApiResponse<PanorTaskInfo>.
    val token: Type =
        customType ?: StitchProcessDetailTypeToken().type
    // Gson returns whatever the token's type describes, used as ApiResponse<T> without a checked
    // cast.
    return gson.fromJson(responseBodyString, token)
}
