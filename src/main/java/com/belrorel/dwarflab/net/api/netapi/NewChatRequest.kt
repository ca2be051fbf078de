/*
 * Performs one HTTP call and turns its reply into an ApiResponse. The URL and body come from
 * ApiResponseUtils, the request and client come from requestConfig, and the call is awaited on the
 * IO dispatcher. Any error reported by errorFromResponse is logged and thrown as
 * CompatHttpException. Otherwise the body text is parsed with Gson into customType, or into
 * NewChatResponseTypeToken's type when customType is null.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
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
suspend fun <T> newChatRequest(
    url: String,
    params: Any?,
    method: HttpMethod,
    requestConfig: RequestConfig,
    headers: HashMap<String, String>,
    customType: ParameterizedType?,
): ApiResponse<T> {
    val (requestUrl, requestBody) = ApiResponseUtils.buildRequest(url, params, method)
    val request = requestConfig.buildRequest(requestUrl, headers, requestBody, method).build()
    val client = requestConfig.httpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        awaitHttpResponse(client, request)
    }
    val responseError = ApiResponseUtils.errorFromResponse(response)
    if (responseError != null) {
        // The error text falls back to responseError.message when the body is blank, then gets the
        // code appended. For example, errorCode 401 with an empty body gives "<message>(401)".
        val errorBody = response.body!!.string().let {
            it.ifBlank { responseError.message }
        }
        val e = CompatHttpException(responseError.errorCode, "$errorBody(${responseError.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errorBody url:${response.request.url}", e)
        throw e
    }
    return when (ApiResponse::class.java) {
        Response::class.java -> {
            response as ApiResponse<T>
        }
        ResponseBody::class.java -> {
            response.body as ApiResponse<T>
        }
        String::class.java -> {
            response.body!!.string() as ApiResponse<T>
        }
        else -> {
            // The body is read once as text, and a blank body is thrown as CompatHttpException
            // carrying the HTTP code and status message.
            val data = response.body!!.string()
            if (data.isBlank()) {
                throw CompatHttpException(response.code, response.message)
            } else {
                // Without customType, the body is parsed as the NewChatResponseTypeToken type.
                if (ApiResponse::class.java == String::class.java) {
                    return data as ApiResponse<T>
                } else
                    GsonHolder.gson.fromJson(data, customType ?: NewChatResponseTypeToken().type)
            }
        }
    }
}
