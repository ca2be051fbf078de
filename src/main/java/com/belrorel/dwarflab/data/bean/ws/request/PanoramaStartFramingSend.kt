/*
 * Sends a WebSocket request and suspends until the continuation stored with it is resumed, or
 * until sending fails or the caller cancels. The request is wrapped in a ReqInfo together with its
 * continuation, the ComResponse class and the matcher. That ReqInfo is added, under the handlers
 * lock, to the shared list for responseCmd.cmd. Cancellation and send failure remove it again.
 * Failures become null or an exception depending on ignoreError, and the round trip is logged with
 * its elapsed time.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.AppLog
import unnamed.GsonHolder
suspend inline fun <reified T : Any?> sendPanoramaStartFramingRequest(
    req: WsMessageReq,
    ignoreError: Boolean = false,
    noinline matcherResponse: (WsMessageReq, BaseProto.ComResponse?) -> Boolean,
): BaseProto.ComResponse? {
    val cmd = req.cmd
    val responseCmd = req.responseCmd

    // 判断设备是否连接
    if (!App.getInstance().deviceConnectedState().value) {
        // When disconnected it returns null at once, even with ignoreError false, and nothing is
        // registered or logged as received.
        AppLog.warn("WsRequestHandle", "device not connect , ${cmd.name}(${cmd.cmd}) req:${req}")
        return null
    }

    val startTime = System.currentTimeMillis()
    val className = "${cmd.name}(${cmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd})"
    val startMessage = "$className req:${req}"
    AppLog.info("WsRequestHandle", "【发送消息】 0ms $startMessage")

    return suspendCancellableCoroutine<BaseProto.ComResponse?> { block ->
        try {
            // 添加监听
            val list =
                synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { mutableListOf() } }
            // The matcher is cast to accept Any? so it fits the untyped ReqInfo entry.
            val reqInfo = WsRequestHandle.ReqInfo(req,
                ignoreError,
                block,
                BaseProto.ComResponse::class.java,
                matcherResponse as (WsMessageReq, Any?) -> Boolean)
            synchronized(WsRequestHandle.handlers) { list.add(reqInfo) }
            // Without this, a cancelled caller would leave its entry in the shared list.
            block.invokeOnCancellation { synchronized(WsRequestHandle.handlers) { list.remove(reqInfo) } }

            // 发送消息
            if (!req.send()) {
                synchronized(WsRequestHandle.handlers) { list.remove(reqInfo) }
                if (ignoreError) {
                    block.resume(null)
                } else {
                    block.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:${req}"))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (ignoreError) {
                block.resume(null)
            } else {
                block.resumeWithException(e)
            }
        }

    }.apply {
        // Runs only on a normal resume, not when an exception is thrown; e.g. a start at 1000 ms
        // and a resume at 1250 ms logs 250ms, followed by the response as JSON or null.
        val costTime = System.currentTimeMillis() - startTime
        AppLog.info("WsRequestHandle", "【接收消息】 ${costTime}ms $startMessage\n${this?.let { GsonHolder.toJson(it) }}")
    }
}
