/*
 * Bridges an OkHttp server-sent-events stream to a suspended coroutine. Each event's data is
 * parsed from JSON into AiChatResBean and passed to onMessage, using customType when it is given.
 * When captureResponse is set, the Response from opening the stream is stored in responseBox. On
 * close the continuation resumes with the EventSource. On failure it resumes with an exception.
 * The onClose and onError callbacks run before the continuation resumes.
 */
package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.entity.AiChatResBean
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import unnamed.ErrorCodeParser
import unnamed.ObjectBox
import unnamed.gson
import unnamed.AppLog
internal class SseJsonListener(
    val continuation: CancellableContinuation<Any>,
    val captureResponse: Boolean,
    val responseBox: ObjectBox<Response>,
    val customType: java.lang.reflect.ParameterizedType?,
    val onClose: () -> Unit,
    val api: NetHttpApi,
    val onError: (t: Throwable?, response: Response?, msg: String?) -> Unit,
    val onMessage: (AiChatResBean) -> Unit
) : EventSourceListener() {

    override fun onClosed(eventSource: EventSource) {
        super.onClosed(eventSource)
        AppLog.log("NetworkTrace", "onClosed eventSource:${eventSource}")
        onClose()
        // The waiting caller receives the EventSource itself as the result value.
        continuation.resume(eventSource)
    }

    override fun onEvent(
        eventSource: EventSource,
        id: String?,
        type: String?,
        data: String
    ) {
        super.onEvent(eventSource, id, type, data)

        AppLog.log("NetworkTrace", "onEvent eventSource:${eventSource} data:$data")

        System.currentTimeMillis()
        // Latency logging applies only to events typed "content". Other event types are still
        // parsed and delivered, just without timing logs.
        if (type == "content") {
            AppLog.log("TTS_LATENCY", "⏱️ [T0.9-网络层] OkHttp收到SSE事件, type=$type, data.length=${data.length}")
        }
        val startTime = System.currentTimeMillis()
        val res = if (AiChatResBean::class.java == String::class.java) {
            data as AiChatResBean
        } else {
            gson.fromJson<AiChatResBean>(
                data,
                customType ?: object : TypeToken<AiChatResBean>() {}.type
            )
        }
        val jsonParseTime = System.currentTimeMillis() - startTime
        // Parse time is logged only when it exceeds 2 ms, so 3 ms is logged and 2 ms is not.
        if (type == "content" && jsonParseTime > 2) {
            AppLog.log("TTS_LATENCY", "⏱️ [T1-JSON解析] JSON解析耗时: ${jsonParseTime}ms, data.length=${data.length}")
        }
        onMessage(res)
    }

    override fun onFailure(
        eventSource: EventSource,
        t: Throwable?,
        response: Response?
    ) {
        super.onFailure(eventSource, t, response)
        // SSE连接失败时尝试解析业务码，用于日志
        val bodyStr = runCatching { response?.peekBody(64 * 1024)?.string() }.getOrNull()
        val errResp = ErrorCodeParser.INSTANCE.parseError(bodyStr)
        val httpCode = response?.code
        val serverCode = errResp?.code
        AppLog.log("VoiceImageRemote", "talk HTTP失败 code=$httpCode serverCode=$serverCode")
        onError(t, response, bodyStr)
        AppLog.log("NetworkTrace", "onFailure eventSource:${eventSource} t:${t?.message}")
        // When OkHttp supplies no throwable, an IllegalStateException naming the event source and
        // response is used, so the caller is still resumed with a failure.
        continuation.resumeWithException(
            t ?: IllegalStateException(
                "error is null ,eventSource:$eventSource response:${response}"
            )
        )
    }

    override fun onOpen(
        eventSource: EventSource,
        response: Response
    ) {
        super.onOpen(eventSource, response)
        // The response is recorded only when capture was requested. Otherwise responseBox keeps
        // whatever it already held.
        if (captureResponse) {
            responseBox.element = response
        }
        AppLog.log("NetworkTrace", "onOpen eventSource:${eventSource}")
    }
}
