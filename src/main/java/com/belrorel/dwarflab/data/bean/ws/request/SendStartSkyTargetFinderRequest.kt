/*
 * Sends a request and suspends until a ResStartSkyTargetFinder reply resumes a continuation
 * registered in the shared WsRequestHandle.handlers map, under the response command id. Every read
 * or change of that map and its lists is synchronized on the map. The entry is removed again on
 * cancellation or send failure, and ignoreError turns failures into a null result instead of an
 * exception.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.JsonSerializer
import unnamed.AppLog
suspend fun WsMessageReq.sendStartSkyTargetFinderRequest(
    ignoreError: Boolean,
    matcherResponse: (WsMessageReq, Any?) -> Boolean,
): Any? {
    val req = this
    val cmd = cmd
    val rspCmd = responseCmd
    // When not connected, returns null at once without registering a handler, whatever ignoreError
    // is.
    if (!App.getInstant().connected.value) {
        AppLog.w("WsRequestHandle", "device not connect , ${cmd.name}(${cmd.cmd}) req:$req")
        return null
    }
    val start = System.currentTimeMillis()
    val flagInfo = "${cmd.name}(${cmd.cmd}) / ${rspCmd.name}(${rspCmd.cmd}) req:$req"
    AppLog.i("WsRequestHandle", "【发送消息】 0ms $flagInfo")
    val message = suspendCancellableCoroutine<AstroProto.ResStartSkyTargetFinder?> {
        try {
            // One list per response command, created on first use, so several pending requests can
            // share it.
            val lst = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(rspCmd.cmd) { ArrayList() } }
            val reqInfo = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                it,
                AstroProto.ResStartSkyTargetFinder::class.java,
                matcherResponse,
            )
            // The entry is registered before send() so it is already in place when the request
            // goes out.
            synchronized(WsRequestHandle.handlers) { lst.add(reqInfo) }
            // Cancellation, such as a timeout in the caller, drops the entry from the list.
            it.invokeOnCancellation { _ ->
                synchronized(WsRequestHandle.handlers) { lst.remove(reqInfo) }
            }
            if (!send()) {
                synchronized(WsRequestHandle.handlers) { lst.remove(reqInfo) }
                if (ignoreError) {
                    it.resume(null)
                } else {
                    it.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:$req"))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            if (ignoreError) {
                it.resume(null)
            } else {
                it.resumeWithException(e)
            }
        }
    }
    // The time shown is measured from start, and a null reply is logged as null.
    AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - start}ms $flagInfo\n${message?.let { JsonSerializer.toJson(it) }}")
    return message
}
