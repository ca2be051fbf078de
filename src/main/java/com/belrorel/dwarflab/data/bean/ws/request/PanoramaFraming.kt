/*
 * Sends panorama framing commands to the device over the websocket and suspends until a reply
 * arrives. Each public function builds a WsMessageReq and passes it to WsRequestHandle.send, typed
 * to ComResponse. The private sendAndAwait registers a ReqInfo in the shared
 * WsRequestHandle.handlers map, keyed by the response command number, and then sends. The caller
 * stays suspended until the stored continuation is resumed or the call is cancelled.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import unnamed.JsonSerializer
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message
import unnamed.AppLog
/**
 * Returns null without sending when the device is not connected. With ignoreError true, a failed
 * send or any thrown error also yields null instead of an exception. matcherResponse is passed
 * into the ReqInfo unchanged.
 */
private suspend fun WsMessageReq.sendAndAwait(
    ignoreError: Boolean,
    matcherResponse: (WsMessageReq, BaseProto.ComResponse?) -> Boolean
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
            // getOrPut runs under the lock and creates one list per response command, so pending
            // requests for the same reply command share one list.
            val caches =
                synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { ArrayList() } }
            val cache = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                cont,
                BaseProto.ComResponse::class.java,
                matcherResponse
            )
            // The list is only changed while holding the handlers monitor, the same lock that
            // guards the map.
            synchronized(WsRequestHandle.handlers) { caches.add(cache) }
            // Removing the entry on cancellation leaves no stale ReqInfo behind for a caller that
            // has gone away.
            cont.invokeOnCancellation {
                synchronized(WsRequestHandle.handlers) { caches.remove(cache) }
            }
            // The entry is registered before sending, so a reply that arrives at once still finds
            // its waiting handler.
            val sendSuccess = req.send()
            if (!sendSuccess) {
                // The entry is removed before resuming, so nothing stays registered. The caller
                // then gets null or WsMsgSendFailException, depending on ignoreError.
                synchronized(WsRequestHandle.handlers) { caches.remove(cache) }
                if (ignoreError) cont.resume(null)
                else cont.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:$req"))
            }
        } catch (e: Throwable) {
            // Any exception thrown while registering or sending gets the same null-or-exception
            // choice as a failed send.
            e.printStackTrace(); if (ignoreError) cont.resume(null)
            else cont.resumeWithException(e)
        }
    }.apply {
        // Runs on the resumed value and logs the elapsed milliseconds and the reply as JSON, or
        // null. A resumed exception skips this log.
        AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - startTime}ms $reqLog\n${
                this?.let { JsonSerializer.toJson(it) }
            }")
    }
}

//全景取景重置
suspend fun wsPanoramaResetFraming(): BaseProto.ComResponse? {
    // Reset has no fields, so the default proto instance is sent and only cmd selects the action.
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_RESET_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqResetPanoramaFraming.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景开始取景
suspend fun wsPanoramaStartFraming(): BaseProto.ComResponse? {
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_START_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqStartPanoramaFraming.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景停止取景并开始拍摄格子点位
suspend fun wsPanoramaStartGrid(): BaseProto.ComResponse? {
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_STOP_FRAMEING_AND_START_GRID
        override val message: Message
            get() = PanoramaProto.ReqStopPanoramaFramingAndStartGrid.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景停止取景
suspend fun wsPanoramaStopFraming(): BaseProto.ComResponse? {
    val req = object : WsMessageReq {
        override val cmd: WsCmd
            get() = WsCmd.CMD_PANORAMA_STOP_FRAMING
        override val message: Message
            get() = PanoramaProto.ReqStopPanoramaFraming.getDefaultInstance()
    }
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}

//全景更新取景范围
/**
 * 经度
 * @param startX
 * @param endX
 * 纬度
 * @param startY
 * @param endY
 */
suspend fun wsPanoramaUpdateFraming(startX: Double, startY: Double, endX: Double, endY: Double): BaseProto.ComResponse? {
    // The four doubles become the corners of the framing rect, as built in
    // ReqPanoramaUpdateFraming.
    val req = ReqPanoramaUpdateFraming(startX, startY, endX, endY)
    return WsRequestHandle.send<BaseProto.ComResponse>(req)
}
