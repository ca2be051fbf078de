package com.belrorel.dwarflab.data.websocket

import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import okio.ByteString
import unnamed.AppLog
import unnamed.JsonSerializer
import unnamed.WsHandle

/**
 * ws接口回调响应处理
 * 使用了持久通道，这里的接口是指响应值，类似于回调接口
 * */
object WsRequestHandle : WsHandle() {

    class WsMsgSendFailException(private val msg: String) : Exception(msg)

    /**
     * @param req 发出的请求
     * @param persistent 是否是持久性的协程
     * @param resultClass 返回值的解析Class
     * @param matcherResponse 判断响应的值是否和发请求的值一一对应
     * */
    class ReqInfo<T>(
        val req: WsMessageReq,
        val persistent: Boolean,
        val continuation: CancellableContinuation<T>,
        val resultClass: Class<*>,
        val matcherResponse: (WsMessageReq, T) -> Boolean
    )

    /**
     * Pending requests grouped by packet cmd. Several requests may wait on the same cmd.
     */
    val handlers: HashMap<Int, MutableList<ReqInfo<*>>> = hashMapOf()

    /**
     * Sends [req] and suspends until a frame under its responseCmd arrives that [matcherResponse]
     * accepts, then returns that frame's data parsed as T (the whole frame when T is ByteString).
     * A [timeout] above 0 caps the wait and gives null when it runs out; 0 or less waits with no
     * limit. When the frame cannot be sent the result is null with [ignoreError], else
     * WsMsgSendFailException is thrown.
     */
    suspend inline fun <reified T : Any> send(
        req: WsMessageReq,
        timeout: Long = 0,
        ignoreError: Boolean = false,
        noinline matcherResponse: (WsMessageReq, T) -> Boolean = { _, _ -> true },
    ): T? = if (timeout > 0) {
        withTimeoutOrNull(timeout) { await(req, ignoreError, T::class.java, matcherResponse) }
    } else {
        await(req, ignoreError, T::class.java, matcherResponse)
    }

    @PublishedApi
    internal suspend fun <T> await(
        req: WsMessageReq,
        ignoreError: Boolean,
        resultClass: Class<*>,
        matcherResponse: (WsMessageReq, T) -> Boolean,
    ): T? {
        val responseCmd = req.responseCmd
        AppLog.i("WsRequestHandle", "【发送消息】 ${req.cmd.name}(${req.cmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd})")
        return suspendCancellableCoroutine { continuation ->
            // Registered under the response cmd before sending, so a fast reply finds it.
            val waiting = synchronized(handlers) { handlers.getOrPut(responseCmd.cmd) { ArrayList() } }
            @Suppress("UNCHECKED_CAST")
            val info = ReqInfo(req, false, continuation, resultClass, matcherResponse as (WsMessageReq, T?) -> Boolean)
            synchronized(handlers) { waiting.add(info) }
            continuation.invokeOnCancellation { synchronized(handlers) { waiting.remove(info) } }
            if (!req.send()) {
                synchronized(handlers) { waiting.remove(info) }
                if (ignoreError) continuation.resume(null)
                else continuation.resumeWithException(WsMsgSendFailException("message send fail req:$req"))
            }
        }
    }

    override fun onMessage(bytes: ByteString) {
        super.onMessage(bytes)
        try {
            val packet = BaseProto.WsPacket.parseFrom(bytes.toByteArray())
            val cmd = packet.cmd
            // A frame whose cmd has no pending request is dropped.
            val cmdRequests = synchronized(handlers) { handlers[cmd] } ?: return
            val pending = synchronized(handlers) { cmdRequests.toList() }
            if (pending.isEmpty()) {
                return
            }
            val listData = packet.data
            // Iterates a copy because matched entries are removed from cmdRequests inside the
            // loop.
            pending.forEach {
                val reqInfo = it as ReqInfo<Any?>
                // A parse or matcher failure skips only this request. Later requests still see the
                // frame.
                try {
                    //resultClass 为 ByteString 时直接返回原始数据帧，否则按 resultClass 解析 data
                    val resultData = if (reqInfo.resultClass == ByteString::class.java) {
                        bytes
                    } else
                        JsonSerializer.parse(listData, reqInfo.resultClass)
                    if (reqInfo.matcherResponse.invoke(reqInfo.req, resultData)) {
                        // Removed before resuming, so one request is completed by at most one
                        // frame.
                        synchronized(handlers) { cmdRequests.remove(reqInfo) }
                        // A continuation that is already cancelled or completed is not resumed.
                        if (reqInfo.continuation.isActive) reqInfo.continuation.resumeWith(
                            Result.success(
                                resultData
                            )
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
