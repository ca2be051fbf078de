/*
 * Fetches device info over plain HTTP from port 8082 at a given IP address. deviceInfo builds a
 * POST for "deviceInfo" through buildRequest and newRequestBuilder. It runs the blocking OkHttp
 * call on the IO dispatcher inside a cancellable coroutine and logs the pin of each peer
 * certificate. Error responses become CompatHttpException, and other bodies are parsed by Gson as
 * ApiResponse<DeviceInfoResp>. A null or unsuccessful API code raises BaseHttpApi.ApiError;
 * otherwise the response's data is returned.
 */
package com.belrorel.dwarflab.net.connection.manualip

import com.belrorel.dwarflab.data.http.response.DeviceInfoResp
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.dwarflab.net.http.CompatHttpException
import com.belrorel.lib_base.data.bean.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Response
import unnamed.AppDispatchers
import unnamed.GsonHolder
import unnamed.HttpMethod
import unnamed.PinLogger
import unnamed.buildClient
import unnamed.buildRequest
import unnamed.errorFromResponse
import unnamed.isSuccessCode
import unnamed.AppLog
internal class ManualIpDeviceInfoHttpApi(
    private val ipAddress: String,
    private val httpClient: OkHttpClient = buildClient(null) { configureClient(it) }
) : BaseHttpApi(), ManualIpDeviceInfoApi {
    override suspend fun getBaseUrl(): String = "http://$ipAddress:8082/"

    override suspend fun getHttpClient(): OkHttpClient = httpClient

    override suspend fun deviceInfo(): DeviceInfoResp {
        // Erasure hides the generic type at runtime, so ApiResponse<DeviceInfoResp> is described
        // by hand for Gson, with a null owner type.
        val responseType = object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> = arrayOf(DeviceInfoResp::class.java)

            override fun getOwnerType(): Type? = null

            override fun getRawType(): Type = ApiResponse::class.java
        }
        val method = HttpMethod.POST
        val response = withContext(AppDispatchers.ioDispatcher) {
            val (url, body) = buildRequest("deviceInfo", null, method)
            val request = newRequestBuilder(url, null, body, method).build()
            val client = getHttpClient()
            val httpResponse = withContext(AppDispatchers.ioDispatcher) {
                // Bridges the blocking execute into a suspension; invokeOnCancellation cancels the
                // OkHttp call, so cancelling the coroutine also stops the request.
                suspendCancellableCoroutine<Response> { continuation ->
                    val call = client.newCall(request)
                    continuation.invokeOnCancellation { call.cancel() }
                    try {
                        val result = call.execute()
                        // Record the pin of every peer certificate of the connection.
                        (result.handshake?.peerCertificates ?: emptyList()).forEachIndexed { _, certificate ->
                            PinLogger.log(CertificatePinner.pin(certificate))
                        }
                        continuation.resume(result)
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
            }
            // On an error, non-blank body text is preferred over error.message, so errorCode 500
            // with body "busy" gives the message "busy(500)".
            val error = httpResponse.errorFromResponse()
            if (error != null) {
                var message: String? = httpResponse.body!!.string()
                if (message.isNullOrBlank()) {
                    message = error.message
                }
                val compatError = CompatHttpException(error.errorCode, message + "(" + error.errorCode + ")")
                AppLog.log("OkHttpExt", "Response error code:" + httpResponse.code + " msg:" + httpResponse.message + " body:" + message +
                        " url:" + httpResponse.request.url, compatError)
                throw compatError
            }
            // The body can be read only once, and it is read here only because the error branch
            // above has already thrown.
            val json = httpResponse.body!!.string()
            // A blank body is reported with the HTTP status code and message instead of being
            // handed to Gson.
            if (json.isBlank()) {
                throw CompatHttpException(httpResponse.code, httpResponse.message)
            }
            GsonHolder.gson().fromJson<ApiResponse<DeviceInfoResp>>(json, responseType)
        }
        // A response that passed errorFromResponse can still carry a failing API code, and a null
        // code is also treated as failure.
        val code = response.code
        if (code == null || !isSuccessCode(code)) {
            throw BaseHttpApi.ApiError(response)
        }
        return response.data
    }

    companion object {
        /**
         * Failed connections are not retried, and connect, read and write each time out after 4
         * seconds, so an unreachable address fails fast.
         */
        private fun configureClient(builder: OkHttpClient.Builder) {
            builder.retryOnConnectionFailure(false)
                .connectTimeout(4, TimeUnit.SECONDS)
                .readTimeout(4, TimeUnit.SECONDS)
                .writeTimeout(4, TimeUnit.SECONDS)
        }
    }

}
