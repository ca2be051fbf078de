/*
 * Builds an OkHttp request and runs it blocking on the IO dispatcher inside a cancellable
 * coroutine, recording a pin through PinLogger for each certificate the server presented in the
 * TLS handshake. The response then takes one path: an error response becomes a logged and thrown
 * CompatHttpException, with the body text or the error message followed by the code; otherwise T
 * picks the raw Response, its body, the body string, or a Gson parse that uses customType when one
 * is given.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.SseSourceFactory
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.AppLog
suspend inline fun <reified T> SseSourceFactory.requestRegisterStatus(
    path: String,      // 基础URL部分
    params: Any?,      // 请求数据
    method: HttpMethod, // 请求方法
    headers: HashMap<String, String>, // 请求头
    customType: ParameterizedType?  // 自定义类型
): T {
    val (urlPath, body) = buildRequest(path, params, method)
    val requestBuilder = buildRequest(urlPath, headers, body, method)

    val request = requestBuilder.build()  // 创建 Request 实例

    val client = getHttpClient()
     val response = withContext(AppDispatchers.ioDispatcher) {
         // Wraps the blocking execute() in a suspend point; any exception from execute or from pin
         // recording resumes the caller with that exception.
         suspendCancellableCoroutine<Response> {
             val call = client.newCall(request)
             // Cancelling the coroutine also cancels the in-flight OkHttp call.
             it.invokeOnCancellation { call.cancel() }
             kotlin.runCatching {
                 val response=call.execute()
                 // 记录服务器证书的 pin 值
                 response.handshake?.peerCertificates?.forEach {
                     // CertificatePinner.pin gives the "sha256/" base64 hash of each certificate's
                     // public key; a response without a handshake, such as plain HTTP, records
                     // nothing.
                     PinLogger.recordPin(CertificatePinner.pin(it))
                 }
                 // If the coroutine was cancelled before the result is taken, the onCancellation
                 // lambda closes the response so its connection is released.
                 it.resume(response) { response.close() }
             }.onFailure {ex-> it.resumeWithException(ex) }
         }
     }
     val type = customType ?: object :
         com.google.gson.reflect.TypeToken<T>() {}.type
     val httpException: CompatHttpException? = response.errorFromResponse()
    if (httpException != null) {
        val bodyStr = response.body!!.string().let {
            if (it.isNullOrBlank()) httpException.message else it
        }
        val exception = CompatHttpException(
            httpException.errorCode,
            bodyStr + "(${httpException.errorCode})"
        )
        AppLog.log("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${bodyStr} url:${response.request.url}", exception)
        throw exception
    } else {
        when (T::class.java) {
            Response::class.java -> return response as T
            ResponseBody::class.java -> return response.body as T
            String::class.java -> return response.body!!.string() as T
            else -> {}
        }
        val bodyStr = response.body!!.string()
        if (bodyStr.isBlank()) throw CompatHttpException(response.code, response.message)
        when (T::class.java) {
            String::class.java -> return bodyStr as T
            else -> {}
        }
        return GsonHolder.gson.fromJson<T>(bodyStr, type)
    }

}
