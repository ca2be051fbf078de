/*
 * Sends one HTTP request the same way postRequestForDeviceInfo does. The blocking execute runs on
 * the IO dispatcher, coroutine cancellation is wired to the OkHttp call, and each peer certificate
 * pin is logged. The function then hands back the raw Response without reading its body, so large
 * downloads can be streamed by the caller. Exceptions thrown by execute, including those caused by
 * cancellation, propagate out of this function to the caller.
 */
package com.belrorel.dwarflab.net.api.deviceapi

import com.belrorel.dwarflab.net.http.CompatHttpException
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
//专门处理下载相关,直接使用OkHttp的原始调用
suspend inline  fun  downloadFileResponseRequest(
    request: String,
    params: Any?,
    method: HttpMethod,
    api: SseSourceFactory,
    headers: HashMap<String, String>,
    customType: ParameterizedType?
) :Response{
    val (url, body) = request.buildRequest(params, method)
    val builder = api.buildRequest(url, headers, body, method)
    val httpRequest = builder.build()
    val client = api.getHttpClient()
    val type = customType
    // withContext keeps the blocking execute off the calling dispatcher for the whole duration of
    // the request.
    val response: Response? = withContext(AppDispatchers.ioDispatcher) {
        suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(httpRequest)
            // Attached before execute so that a cancelled download aborts the call and unblocks
            // the waiting thread.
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

    // 下载时直接返回原始响应
    if (response != null) {
        // The body stream stays open; the caller must read and close it, as OkHttp requires for
        // every response.
        return response
    }

    //在调用原生http时的错误信息封装
    val error = response?.errorFromResponse()
    if (error != null) {
        val respBody = response?.body?.string()
        val msg = if (respBody.isNullOrBlank()) {
            error.message
        } else {
            respBody
        }
        // 这里以$msg为主，不使用errorCode覆盖
        val rethrow = CompatHttpException(error.errorCode, "$msg(${error.errorCode})")
        AppLog.i("OkHttpExt", "Response error code:${response?.code} msg:${response?.message} body:${msg} url:${response?.request?.url}", rethrow)
        throw rethrow
    }
    @Suppress("UNCHECKED_CAST")
    when (response.run { Response::class.java as Class<*> }) {
        Response::class.java -> return response as Response
        ResponseBody::class.java -> return response?.body as Response
        String::class.java -> {
            val body =response?.body?.string()
            return body as Response
        }
    }
    val bodyString = response?.body?.string()
    if (bodyString.isNullOrBlank()) {
        throw CompatHttpException(response!!.code, response.message)
    }

    if (response.run { Response::class.java as Class<*> } == String::class.java) {
        return bodyString as Response
    }
    return GsonHolder.gson().fromJson<Response>(bodyString, type ?: DownloadFileResponseType().type)
}
