/*
 * Sends a websocket request and suspends for its BaseProto.ComResponse, giving null straight away
 * when the device is not connected. A ReqInfo carrying the request, ignoreError, continuation and
 * matcher is listed in WsRequestHandle.handlers under the response command before sending. An
 * UpdateFramingCancelHandlerA removes it if the coroutine is cancelled. On a failed send or a
 * thrown error, ignoreError decides whether the call resumes with null or with an exception.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.GsonHolder
import unnamed.AppLog
internal suspend fun WsMessageReq.updateFramingSendA(ignoreError: Boolean, matcherResponse: WsMessageReq.(response: Any?) -> Boolean): BaseProto.ComResponse? {
    val sendCmd = this.cmd
    val responseCmd = this.responseCmd
    // Being offline never throws here; the caller gets null even when ignoreError is false.
    if (!App.instance.deviceConnectState.value) {
        // 设备没有连接
         AppLog.warn("WsRequestHandle", "device not connect , ${sendCmd.name}(${sendCmd.cmd}) req:$this")
        return null
    }
    val sendTimeMs = System.currentTimeMillis()
    var cmdName = "${sendCmd.name}(${sendCmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:$this"
     AppLog.info("WsRequestHandle", "【发送消息】 0ms $cmdName")

    return suspendCancellableCoroutine<BaseProto.ComResponse?> { cont ->
        try {
            // All requests waiting on one response command share a single list, created lazily
            // while the handlers lock is held.
            val reqInfoList = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { mutableListOf() } }
            val newReq = WsRequestHandle.ReqInfo(this, ignoreError, cont, BaseProto.ComResponse::class.java, matcherResponse)
            // Registration precedes send(), so the entry is listed before the message leaves.
            synchronized(WsRequestHandle.handlers) { reqInfoList.add(newReq) }
            cont.invokeOnCancellation(UpdateFramingCancelHandlerA(reqInfoList, newReq)::invoke)


            // When send() reports false, the entry is dropped first and then the call ends with
            // null or WsMsgSendFailException.
            if (!send()) {
                synchronized(WsRequestHandle.handlers) { reqInfoList.remove(newReq) }
                if (ignoreError) {
                    cont.resume(null)
                } else {
                    cont.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:$this"))
                }
            }
        } catch (e: Throwable) {
            // Any throwable from registration or send resumes with null if ignoreError is set,
            // otherwise it is rethrown to the caller.
            e.printStackTrace()
            if (ignoreError) {
                cont.resume(null)
            } else {
                cont.resumeWithException(e)
            }
        }
    }.also {
         // The logged time is milliseconds since the send log; a null result prints as null.
         AppLog.info("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - sendTimeMs}ms $cmdName\n${it?.let { GsonHolder.format(it) }}")
    }
}
