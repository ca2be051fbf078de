package com.belrorel.dwarflab.net.api.netapi

import java.security.cert.Certificate
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 网络请求等待挂起响应
 *
 * @param request   请求
 * @return 挂起后返回 Response
 */
suspend fun OkHttpClient.awaitHttpResponse(request: Request): Response =
    suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
        val call: Call = newCall(request)
        // Cancelling the coroutine cancels the call, so a blocked execute() fails instead of
        // hanging.
        continuation.invokeOnCancellation { call.cancel() }
        try {
            /**
             * 在请求调用的时候，捕获到对应的 证书，
             * 并输出
             */
            val response: Response = call.execute()
            // Handshake is null on plain HTTP, so nothing is logged then.
            val certificates: List<Certificate> = response.handshake?.peerCertificates.orEmpty()
            /**
             * 遍历数组，获取对应 的 sha256/xxx，并进行输出
             */
            for (certificate in certificates) {
                // Pin has the "sha256/…" form used by CertificatePinner.
                val shaKey: String = CertificatePinner.pin(certificate)
                PinLogger.getInstance().log(shaKey)
            }

            continuation.resume(response)
        } catch (exception: Throwable) {
            // Network and cancellation failures reach the caller through the continuation.
            continuation.resumeWithException(exception)
        }
    }
