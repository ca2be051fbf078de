package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.AppLog
import unnamed.JsonSerializer

/**
 * Suspends until a ComResponse accepted by matcherResponse arrives. Returns null when offline.
 * With ignoreError, a failed send or an exception also returns null; otherwise the failure is
 * thrown.
 */
private suspend fun WsMessageReq.sendAndAwait(
    ignoreError: Boolean,
    matcherResponse: (WsRequestHandle.ReqInfo<BaseProto.ComResponse>, BaseProto.ComResponse) -> Boolean
): BaseProto.ComResponse? {
    val req = this
    val cmd = req.cmd
    val responseCmd = req.responseCmd
    val isConnect = App.wifiConnectViewModel.connectLiveData.value
    if (!isConnect) {
        AppLog.w("WsRequestHandle", "device not connect , ${cmd.name}(${cmd.cmd}) req:$req")
        return null
    }
    val startTime = System.currentTimeMillis()
    val reqLog =
        "${cmd.name}(${cmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:$req"
    AppLog.i("WsRequestHandle", "【发送消息】 0ms $reqLog")
    // The pending request is registered under its response command before sending,
    // so the reply handler can resume this coroutine.
    return suspendCancellableCoroutine<BaseProto.ComResponse?> { cont ->
        try {
            // Requests waiting for the same response command share one list; matcherResponse
            // decides which of them a reply belongs to.
            val caches =
                WsRequestHandle.handlers[responseCmd.cmd] ?: ArrayList()
            val cache = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                cont,
                BaseProto.ComResponse::class.java,
                matcherResponse
            )
            caches.add(cache)
            // Cancelling drops the entry so no reply is delivered to a dead continuation.
            cont.invokeOnCancellation {
                caches.remove(cache)
            }
            // A newly created list becomes visible to reply handling only here, before the send.
            WsRequestHandle.handlers[responseCmd.cmd] = caches
            val sendSuccess = req.send()
            if (!sendSuccess) {
                // The entry is removed before resuming so a late reply cannot resume it a second
                // time.
                caches.remove(cache)
                if (ignoreError) cont.resume(null)
                else cont.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:$req"))
            }
        } catch (e: Throwable) {
            e.printStackTrace(); if (ignoreError) cont.resume(null)
            else cont.resumeWithException(e)
        }
    }.apply {
        // Runs only on normal return, including a null result; a thrown failure skips this log.
        AppLog.i(
            "WsRequestHandle",
            "【接收消息】 ${System.currentTimeMillis() - startTime}ms $reqLog\n${
                this?.let { JsonSerializer.toJson(it) }
            }"
        )
    }
}
