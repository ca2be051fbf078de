/*
 * Sets a boolean parameter on the connected device over the websocket, then suspends until a
 * GeneralBoolParams notification echoes the same id and value. updateGeneralBooleanParam wraps the
 * wait in an optional timeout. sendGeneralBoolParamRequest registers a ReqInfo under the response
 * command in the shared WsRequestHandle.handlers map, sends the request and resumes with the
 * matching reply. Access to that map is guarded by synchronizing on it. A null result covers a
 * lost connection, a failed send, a thrown error or an expired timeout.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.bean.capture.ParamType
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.NotifyProto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import unnamed.JsonSerializer
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AppLog
fun sendSetBooleanParamWsMessageReq(paramType: ParamType, newValue: Boolean) {
}

/**
 * A timeout of zero or less waits with no time limit.
 */
suspend fun updateGeneralBooleanParam(paramId: Long, newValue: Boolean, timeout: Long = 1500): NotifyProto.GeneralBoolParams? {
    val req = WsSetBooleanParamWsMessageReq(paramId, newValue)
    val predicate: (WsMessageReq, NotifyProto.GeneralBoolParams) -> Boolean = { _, response ->
        response.paramId == paramId && response.value == newValue
    }
    // On expiry withTimeoutOrNull cancels the wait, which removes the handler through
    // invokeOnCancellation, and yields null.
    val result = if (timeout > 0) {
        withTimeoutOrNull(timeout) { sendGeneralBoolParamRequest(req, predicate) }
    } else {
        sendGeneralBoolParamRequest(req, predicate)
    }
    // Drop any handlers still registered for this request
    synchronized(WsRequestHandle.handlers) {
        WsRequestHandle.handlers[req.cmd.cmd]?.let { list ->
            if (list.isEmpty()) return@let
            // Iterating a copy lets entries be removed from the live list without a concurrent
            // modification error.
            for (i in list.toList()) {
                if (i.req == req) list.remove(i)
            }
        }
    }
    return result
}

// Sends the request and suspends until a matching response arrives; failures resume with null
private suspend fun sendGeneralBoolParamRequest(
    req: WsMessageReq,
    predicate: (WsMessageReq, NotifyProto.GeneralBoolParams) -> Boolean
): NotifyProto.GeneralBoolParams? {
    val reqCmd = req.cmd
    val responseCmd = req.responseCmd
    if (!App.instance().connectedState().value) {
        AppLog.w("WsRequestHandle", "device not connect , ${reqCmd.name}(${reqCmd.cmd}) req:$req")
        return null
    }
    val sendTime = System.currentTimeMillis()
    val logInfo = "${reqCmd.name}(${reqCmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:$req"
    AppLog.i("WsRequestHandle", "【发送消息】 0ms $logInfo")
    val data = suspendCancellableCoroutine<NotifyProto.GeneralBoolParams?> { cont ->
        try {
            val info = WsRequestHandle.ReqInfo(req, true, cont, NotifyProto.GeneralBoolParams::class.java, predicate)
            val list = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { mutableListOf() } }
            synchronized(WsRequestHandle.handlers) { list.add(info) }
            cont.invokeOnCancellation { synchronized(WsRequestHandle.handlers) { list.remove(info) } }
            // A failed send unregisters the handler before resuming, so no later reply can try to
            // resume the already finished continuation.
            if (!req.send()) {
                synchronized(WsRequestHandle.handlers) { list.remove(info) }
                cont.resume(null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            cont.resume(null)
        }
    }
    val cost = System.currentTimeMillis() - sendTime
    AppLog.i("WsRequestHandle", "【接收消息】 ${cost}ms $logInfo\n${data?.let { JsonSerializer.toJson(it) }}")
    return data
}
