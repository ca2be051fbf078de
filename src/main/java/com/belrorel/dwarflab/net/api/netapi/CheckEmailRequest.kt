/*
 * Runs one HTTP call for an email check and returns it as ApiResponse<T>, following the same steps
 * as chatListRequest. The request is built from the operation and variables, the response is
 * awaited on the IO dispatcher, and a reported error is logged and thrown as a
 * CompatHttpException. Response and ResponseBody come back unparsed, and every other T is read as
 * body text and parsed with Gson. Unless a type is passed, the parse target is ApiResponse<String>
 * when T is String and ApiResponse<CheckVercodeRep> for every other T.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.user_info.CheckVercodeRep
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T: Any> checkEmailRequest(
    operation: String,
    variables: Any?,
    method: HttpMethod,
    factory: SseSourceFactory,
    extraHeaders: HashMap<String, String> ?,
    type: ParameterizedType? = null
): ApiResponse<T> {
    val (requestBody,params) = buildRequest( operation,variables,method)

    val requestBuilder = factory.buildRequest(requestBody, extraHeaders, params, method)
    val request = requestBuilder.build()
    val client = factory.getHttpClient()
    val response = withContext(AppDispatchers.ioDispatcher) {
        request.awaitHttpResponse(client)
    }
    response.errorFromResponse()?.let { err ->
        val msg = response.body?.string()?.takeIf { it.isNotBlank() } ?: err.message
        val exp = CompatHttpException(err.errorCode, msg + "(${err.errorCode})")
        AppLog.info("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${msg} url:${response.request.url}", exp)
        throw exp
    }

    // Response and ResponseBody are returned unparsed through unchecked casts.
    val netRep = when(T::class.java) {
        Response::class.java -> {
            @Suppress("UNCHECKED_CAST")
            return response as ApiResponse<T>
        }
        okhttp3.ResponseBody::class.java -> {
            @Suppress("UNCHECKED_CAST")
            return response.body as ApiResponse<T>
        }
        String::class.java -> {
            response.body!!.string()
        }
        else -> response.body!!.string()
    }

    // A blank body is not parsed; it becomes an exception carrying the HTTP status code and
    // message.
    if (netRep.isNullOrBlank()) {
        throw CompatHttpException(response.code, response.message)
    }
    // For T of String, the default token is ApiResponse<String>, so a body such as {"data":"ok"}
    // keeps its data as text.
    if (T::class.java == String::class.java) {
        return GsonHolder.gson.fromJson<ApiResponse<T>>(netRep, type ?: object : com.google.gson.reflect.TypeToken<ApiResponse<String>>() {}.type)
    }
    // For any T other than String or the two OkHttp types, this default reads the data as
    // CheckVercodeRep, whatever T is.
    val actualType = type ?: object : com.google.gson.reflect.TypeToken<ApiResponse<CheckVercodeRep>>() {}.type
    return GsonHolder.gson.fromJson<ApiResponse<T>>(netRep,actualType)
}
