/*
 * Carries one request as method name, path, headers and optional body, and executes it through
 * OkHttp on the IO dispatcher. response() parses the method into HttpMethod and calls sendRequest.
 * sendRequest resolves path and body with ApiResponseUtils, builds the request from the given
 * RequestConfig and runs the call with the config's client. Certificate pins of the peer chain are
 * logged for each response that has a TLS handshake.
 */
package com.belrorel.dwarflab.ui.webview

import com.belrorel.dwarflab.net.http.CompatHttpException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.ApiResponseUtils
import unnamed.AppDispatchers
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.RequestConfig
import unnamed.AppLog
import unnamed.GsonHolder
data class LocalProxyRequest(
    val method: String,
    val path: String,
    val headers: HashMap<String, String>,
    val body: RequestBody?
) {
    suspend fun response(config: RequestConfig): Response {
        val type: Type? = null
        // method must exactly match an HttpMethod constant name; otherwise valueOf throws
        // IllegalArgumentException before any request is built.
        val httpMethod: HttpMethod = HttpMethod.valueOf(method)
        return withContext(AppDispatchers.ioDispatcher) {
            sendRequest(config, httpMethod, type)
        }
    }

    private suspend fun Any.sendRequest(config: RequestConfig, httpMethod: HttpMethod, type: Type?): Response {
        // ApiResponseUtils decides, per method, the final URL and the body actually sent.
        val (u, requestBody) = ApiResponseUtils.resolveRequest(path, body, httpMethod)
        val request =
            config.buildRequest(u, headers, requestBody, httpMethod)
                .build()
        val client = config.httpClient()
        val r = withContext(AppDispatchers.ioDispatcher) {
            // The blocking execute runs inside a cancellable coroutine on the IO dispatcher, so
            // coroutine cancellation reaches the network call.
            suspendCancellableCoroutine<Response> { cont ->
                val call = client.newCall(request)
                // Cancelling the call makes a blocked execute throw, which then resumes the
                // coroutine with that exception.
                cont.invokeOnCancellation { call.cancel() }
                // 直接执行并拿到 Response（可能抛异常）
                try {
                    val response = call.execute()
                    // handshake is null for plain HTTP, so pins are only logged for TLS
                    // connections, one per peer certificate.
                    response.handshake?.peerCertificates?.forEach {
                        val pin = CertificatePinner.pin(it)
                        PinLogger.instance.log(pin)
                    }
                    // If the coroutine was cancelled before this value is delivered, the
                    // onCancellation lambda closes the response so its connection is released.
                    cont.resume(response) { response.close() }
                } catch (t: Throwable) {
                    // Any failure, including network errors and cancellation, is rethrown to the
                    // caller of response().
                    cont.resumeWithException(t)
                }
            }
        }
        return if (r is Response) {
            // The Response is handed back open; the caller owns it and must close its body.
            r

        } else {
            val error = ApiResponseUtils.errorFromResponse(r)
            if (error != null) {
                var body: String? = r.body!!.string()
                if (body.isNullOrBlank())
                    body = error.message
                CompatHttpException(error.errorCode, body + "(${error.errorCode})").apply {
                    AppLog.error("OkHttpExt", "Response error code:${r.code} msg:${r.message} body:$body url:${r.request.url}", this)
                }.let { throw it }
            } else if (Response::class.java == Response::class.java) {
                (r as Response)
            } else if (Response::class.java == ResponseBody::class.java) {
                (r.body ?: null) as Response
            } else if (Response::class.java == String::class.java) {
                (r.body!!.string()) as Response
            } else {
                r.body!!.string().let {
                    if (it.isBlank())
                        throw CompatHttpException(r.code, r.message)
                    if (Response::class.java == String::class.java)
                        it as Response
                    else {
                        val tu =
                            type ?: object : TypeToken<Response>() {}.type
                        GsonHolder.gson.fromJson<Response>(it, tu)
                    }
                }
            }

        }
    }

}
