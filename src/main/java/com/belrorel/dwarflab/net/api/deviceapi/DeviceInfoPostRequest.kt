/*
 * Performs one HTTP request through the OkHttp client from SseSourceFactory and converts the
 * outcome to the reified type T. The blocking execute runs on the IO dispatcher inside
 * suspendCancellableCoroutine, and CancelCallHandler ties coroutine cancellation to the call. Each
 * peer certificate pin from the TLS handshake is passed to PinLogger. A non-null errorFromResponse
 * result becomes a thrown CompatHttpException; otherwise T selects the raw Response, its
 * ResponseBody, the body text, or a Gson object parsed from the body.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.google.gson.reflect.TypeToken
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
import unnamed.errorFromResponse
import unnamed.buildRequest
import java.lang.reflect.ParameterizedType
import unnamed.AppLog
suspend inline fun <reified T> postRequestForDeviceInfo(
    request: String,
    params: Any?,
    method: HttpMethod,
    api: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
) :T{
    val (url, body) = request.buildRequest(params, method)
    val builder = api.buildRequest(url, headers, body, method)
    val httpRequest = builder.build()
    val client = api.getHttpClient()
    val type = customType
    // execute blocks its thread, so it is kept off the caller's dispatcher.
    val response: Response = withContext(AppDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(httpRequest)
            // Registered before execute so that cancelling the coroutine mid-request cancels the
            // call, which makes execute throw and land in the catch below.
            continuation.invokeOnCancellation(CancelCallHandler(call))
            try {
                val callResponse = call.execute()
                // 记录服务端证书的 pin 值
                callResponse.handshake?.peerCertificates.orEmpty().forEachIndexed { _, certificate ->
                    val pin = CertificatePinner.pin(certificate)
                    PinLogger.log(pin)
                }
                continuation.resumeWith(Result.success(callResponse))
            } catch (e: Throwable) {
                continuation.resumeWith(Result.failure(e))
            }
        }
    }

    //在调用原生http时的错误信息封装
    val error = response.errorFromResponse()
    if (error != null) {
        val respBody = response.body?.string()
        val msg = if (respBody.isNullOrBlank()) {
            error.message
        } else {
            respBody
        }
        // 这里以$msg为主，不使用errorCode覆盖
        val rethrow = CompatHttpException(error.errorCode, "$msg(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:${msg} url:${response.request.url}", rethrow)
        throw rethrow
    }
    @Suppress("UNCHECKED_CAST")
    when (T::class.java) {
        Response::class.java -> return response as T
        ResponseBody::class.java -> return response.body as T
        String::class.java -> {
            val body =response.body?.string()
            return body as T
        }
    }
    val bodyString = response.body?.string()
    if (bodyString.isNullOrBlank()) {
        throw CompatHttpException(response.code, response.message)
    }

    if (T::class.java == String::class.java) {
        return bodyString as T
    }
    // An explicit customType takes precedence; otherwise an anonymous TypeToken captures the
    // reified T together with its generic arguments.
    return GsonHolder.gson().fromJson<T>(bodyString, type ?: object : TypeToken<T>() {}.type)
}
