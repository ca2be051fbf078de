/*
 * Sends a request over the WebSocket connection and suspends until its stored continuation is
 * resumed, cancelled or failed. A ReqInfo holding the request, the continuation, the ComResponse
 * class and the matcher is appended to the handlers list for responseCmd.cmd. Every read and write
 * of that shared map and its lists happens under one lock. With ignoreError set, a send failure or
 * thrown error yields null; without it, the exception propagates to the caller.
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
suspend inline fun <reified T : Any?> sendPanoramaStartGridRequestB(
    req: WsMessageReq,
    ignoreError: Boolean = false,
    noinline matcherResponse: (WsMessageReq, BaseProto.ComResponse?) -> Boolean,
): BaseProto.ComResponse? {
    val cmd = req.cmd
    val responseCmd = req.responseCmd

    // 判断设备是否连接
    if (!App.getInstance().deviceConnectedState().value) {
        // Returns null without sending when disconnected, so callers get null here even with
        // ignoreError false.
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
            // The matcher is cast to take Any? so that it can be stored in the untyped entry.
            val reqInfo = WsRequestHandle.ReqInfo(req,
                ignoreError,
                block,
                BaseProto.ComResponse::class.java,
                matcherResponse as (WsMessageReq, Any?) -> Boolean)
            synchronized(WsRequestHandle.handlers) { list.add(reqInfo) }
            // Removes the entry when the coroutine is cancelled, so that no stale listener remains
            // in the shared list.
            block.invokeOnCancellation { synchronized(WsRequestHandle.handlers) { list.remove(reqInfo) } }

            // 发送消息
            if (!req.send()) {
                // Removed first because a failed send leaves nothing to wait for.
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
        // Only a normal resume reaches here; e.g. a start at 5000 ms and a resume at 5040 ms logs
        // 40ms.
        val costTime = System.currentTimeMillis() - startTime
        AppLog.info("WsRequestHandle", "【接收消息】 ${costTime}ms $startMessage\n${this?.let { GsonHolder.toJson(it) }}")
    }
}
