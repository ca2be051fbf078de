/*
 * Sends a request built from path, params, method and headers through SseSourceFactory and returns
 * the parsed response body. The call runs on AppDispatchers.ioDispatcher inside
 * suspendCancellableCoroutine, so cancelling the coroutine also cancels the OkHttp call through
 * StitchUploadCallCanceller. After a call returns, each peer certificate's pin is passed to
 * PinLogger. A flagged error response is logged and thrown as CompatHttpException. Any other body
 * is parsed by gson into customType or into StitchUploadTypeToken's ApiResponse<PanorTaskInfo>.
 */
package com.belrorel.dwarflab.net.api.netapi

import unnamed.errorFromResponse
import unnamed.gson
import unnamed.HttpMethod
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.util.HashMap
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.Response
import okhttp3.ResponseBody
import unnamed.PinLogger
import unnamed.AppDispatchers
import unnamed.AppLog
import unnamed.buildRequest
import unnamed.SseSourceFactory

internal class StitchUploadRequest(
    private val path: String,
    private val params: Any? = null,
    private val method : HttpMethod,
    private val sseSourceFactory : SseSourceFactory,
    private val headers : HashMap<String, String>,
    private val customType : ParameterizedType? = null,
) {

    suspend fun execute() : Any? {

        val request = buildRequest(path, params, method).run {
            sseSourceFactory.buildRequest(first, headers, second, method)
        }.build()
        val client = sseSourceFactory.httpClient()
        val response = withContext(AppDispatchers.ioDispatcher) {
            suspendCancellableCoroutine { continuation ->
                val call = client.newCall(request)
                // Registered before execute, so a coroutine cancellation cancels the in-flight
                // call and the resulting exception is caught below.
                continuation.invokeOnCancellation(StitchUploadCallCanceller(call))
                try {
                    val response = call.execute()
                    // A response without a TLS handshake yields an empty list, so nothing is
                    // logged.
                    val list = response.handshake?.peerCertificates ?: emptyList()
                    for (index in list.indices) {
                        val certificate = list[index]
                        // CertificatePinner.pin gives the certificate's public-key hash in the
                        // "sha256/..." form that PinLogger receives.
                        val pin = CertificatePinner.pin(certificate)
                        PinLogger.log(pin)
                    }
                    continuation.resumeWith(Result.success(response))
                } catch (e: Throwable) {
                    // Any exception from execute or pin logging resumes the coroutine with that
                    // failure, so it is rethrown out of withContext.
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
        response.errorFromResponse()?.let { throwable ->
            var errorBody: String? = response.body!!.string()
            // The body is read once, since string() consumes it; a blank body falls back to the
            // throwable's message, e.g. body "" and errorCode 500 give "<message>(500)".
            if (errorBody.isNullOrBlank()) {
                errorBody = throwable.message
            }
            val compatHttpException = CompatHttpException(throwable.errorCode, "$errorBody(${throwable.errorCode})")
            AppLog.error("OkHttpExt", "Response error code:${response.code} msg:${response.message} body:$errorBody url:${response.request.url}", compatHttpException)
            throw compatHttpException
        }
        return when(ApiResponse::class.java) {
            Response::class.java -> {
                response as ApiResponse<Any?>
            }
            ResponseBody::class.java -> {
                response.body as ApiResponse<Any?>
            }
            String::class.java -> {
                response.body!!.string() as ApiResponse<Any?>
            }
            else -> {
                val body = response.body!!.string()
                // A blank body becomes CompatHttpException with the status code and message
                // instead of being parsed.
                if (body.isBlank()) {
                    throw CompatHttpException(response.code, response.message)
                }
                when (ApiResponse::class.java) {
                    String::class.java -> {
                        body as ApiResponse<Any?>
                    }
                    else -> {
                        // A caller-supplied customType takes precedence over the default upload
                        // type.
                        gson.fromJson<Any?>(body, customType?:StitchUploadTypeToken().type)
                    }
                }
            }
        }
    }
}
