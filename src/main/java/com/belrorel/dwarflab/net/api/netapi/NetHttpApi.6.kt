package com.belrorel.dwarflab.net.api.netapi

import com.belrorel.dwarflab.data.bean.task.PanoramaShareInfo
import com.belrorel.dwarflab.entity.AiChatBean
import com.belrorel.dwarflab.entity.AiChatSendBean
import com.belrorel.dwarflab.net.api.BaseHttpApi
import com.belrorel.lib_base.data.bean.ApiResponse
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import unnamed.HttpMethod
import unnamed.Logger
import unnamed.buildChatRequest
import unnamed.getOkHttpRequestPathAndBody

/**
 * 原生HTTP API实现类
 * 负责基于原生HTTP客户端的网络请求
 *
 * @property httpClient OkHttp客户端实例
 */
class NetHttpApi :
    BaseHttpApi {
    private val httpClient: OkHttpClient

    /**
     * 构造函数，初始化原生HTTP API
     * @property httpClient OkHttp客户端实例
     */
    constructor(httpClient: OkHttpClient) {
        this.httpClient = httpClient
    }

    /**
     * 获取HTTP客户端
     * @return OkHttp客户端实例
     */
    override suspend fun getHttpClient() = httpClient

    /**
     * 保存全景分享信息
     * @param panoramaShareInfo 全景分享信息对象
     * @return API响应对象
     */
    @Throws(BaseHttpApi.ApiError::class)
    suspend fun savePanoramaShareInfo(
        panoramaShareInfo: PanoramaShareInfo,
    ) = postRequest<ApiResponse<Any>>(
        "api-front/v1/stitch-process/save-share-config",
        panoramaShareInfo,
        method = HttpMethod.POST,
    )


    /**
     * 构建URL
     * 如果path以http开头，则直接返回path，否则调用父类方法
     * @param baseUrl 基础URL
     * @param path 请求路径
     * @return 构建后的URL
     */
    override suspend fun buildUrl(
        baseUrl: String,
        path: String,
    ): String = if (path.startsWith("http")) {
        // Any path starting with "http", including "https", counts as absolute, and baseUrl is
        // ignored.
        path
    } else {
        super.buildUrl(baseUrl, path)
    }

    /**
     * 发送AI聊天消息的SSE请求
     *
     * @param sendBean AI聊天发送的数据模型
     * @param onMessage 接收服务器发送的事件消息时的回调函数
     * @param onError 连接失败或发生异常时的回调函数
     * @param onComplete 连接成功打开时的回调函数
     * @return SSE连接的EventSource对象
     */
    suspend fun sendChatSse(
        sendBean: AiChatSendBean,
        onMessage: (AiChatBean) -> Unit,
        onError: ((Throwable?, Response?, String?) -> Unit)? = null,
        onComplete: (() -> Unit)? = null
    ): EventSource {
        Logger.log("NetworkTrace", "sseJson开始执行 path:/api-ai/v2/assistant/talk params:$sendBean")
        val (path, requestBody) = getOkHttpRequestPathAndBody(
            "/api-ai/v2/assistant/talk",
            sendBean,
            method = HttpMethod.POST
        )
        Logger.log("NetworkTrace", "getOkHttpRequestPathAndBody完成 path:$path requestBody:${requestBody != null}")
        Logger.log("NetworkTrace", "eventSource开始执行 path:$path method:${HttpMethod.POST}")
        val requestBuilder = buildRequest(
            path,
            null,
            body = requestBody,
            method = HttpMethod.POST
        )
        Logger.log("NetworkTrace", "onRequestBuild完成")
        val resRequest = requestBuilder.build()
        Logger.log("NetworkTrace", "Request构建完成 url:${resRequest.url()}")
        val eventSourceFactory = getEventSourceFactory()
        Logger.log("NetworkTrace", "getEventSourceFactory完成 factory:$eventSourceFactory")
        Logger.log("NetworkTrace", "awaitEventSource开始执行 url:${resRequest.url()} factory:$eventSourceFactory")
        val autoCancel = true
        // Suspends until the stream opens or fails. Both outcomes resume with the EventSource, so
        // a failed connection does not throw here and is reported only through onError. Only a
        // throwing factory ends this call with an exception.
        val eventSource = suspendCancellableCoroutine<EventSource> { cont ->
            Logger.log("NetworkTrace", "suspendCancellableCoroutine开始")
            var createdSource: EventSource? = null
            var openedSource: EventSource? = null
            // 协程被取消时关闭SSE连接
            cont.invokeOnCancellation {
                if (autoCancel) {
                    (openedSource ?: createdSource)?.cancel()
                }
            }
            val listener = object : EventSourceListener() {
                override fun onOpen(eventSource: EventSource, response: Response) {
                    openedSource = eventSource
                    // This fires when the connection opens, not when the stream ends, and it runs
                    // before the caller resumes.
                    onComplete?.invoke()
                    // A stream can open and then fail, which calls both listeners. The isActive
                    // check keeps the second one from resuming the continuation a second time,
                    // which would throw.
                    if (cont.isActive) {
                        cont.resume(eventSource)
                    }
                }

                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                    // Each event's data is parsed as one AiChatBean JSON object with a new Gson
                    // instance.
                    onMessage(Gson().fromJson(data, AiChatBean::class.java))
                }

                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    // The third argument is the throwable's message, or null when no throwable is
                    // given.
                    onError?.invoke(t, response, t?.message)
                    if (autoCancel) {
                        eventSource.cancel()
                    }
                    if (cont.isActive) {
                        cont.resume(eventSource)
                    }
                }
            }
            try {
                Logger.log("NetworkTrace", "开始创建EventSource")
                createdSource = eventSourceFactory.newEventSource(resRequest, listener)
            } catch (e: Throwable) {
                Logger.error("NetworkTrace", "创建EventSource异常: ${e.message}", e)
                // Resumes with the factory's exception so the suspended caller receives it rather
                // than waiting forever.
                cont.resumeWithException(e)
            }
        }
        Logger.log("NetworkTrace", "awaitEventSource完成 eventSource:$eventSource")
        Logger.log("NetworkTrace", "sseJson执行完成 eventSource:$eventSource")
        return eventSource
    }

    /**
     * 发送AI聊天消息的SSE请求
     *
     * @param assistantId 助手ID
     * @param conversationId 对话ID
     * @param message 消息内容
     * @param onMessage 接收服务器发送的事件消息时的回调函数
     */
    suspend fun sendChatMessage(
        assistantId: String,
        conversationId: String,
        message: String,
        onMessage: (AiChatBean) -> Unit
    ): EventSource {
        val sendBean = buildChatRequest(
            assistantId = assistantId,
            conversationId = conversationId,
            message = message
        )
        // No onError or onComplete is passed, so a failed connection still returns its EventSource
        // with nothing reported to the caller.
        return sendChatSse(sendBean, onMessage)
    }
}
