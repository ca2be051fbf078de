/*
 * Sends a request and suspends until a matching ComResponse resumes the coroutine. The request is
 * wrapped in a ReqInfo and added to the list that WsRequestHandle.handlers keeps for its response
 * command. StartFramingCancelHandler removes that entry if the caller is cancelled.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.BaseProto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppLog
import unnamed.GsonHolder
suspend fun sendStartFraming(
    req: WsMessageReq,
    ignoreError: Boolean,
    matcherResponse: (req: WsMessageReq, response: BaseProto.ComResponse) -> Boolean = StartFramingMatcher
): BaseProto.ComResponse? {
    val cmdOfReq = req.cmd
    val cmdOfResponse = req.responseCmd

    // A disconnected device yields null immediately, before any logging of the send or
    // registration.
    if (!App.instance().deviceConnected().value) {
        AppLog.e("WsRequestHandle", "device not connect , ${cmdOfReq.name}(${cmdOfReq.cmd}) req:$req")
        return null
    }

    val timeStart = System.currentTimeMillis()
    val log =
        "${cmdOfReq.name}(${cmdOfReq.cmd}) / ${cmdOfResponse.name}(${cmdOfResponse.cmd}) " +
                "req:$req"
    AppLog.i("WsRequestHandle", "【发送消息】 0ms $log")
    return suspendCancellableCoroutine<BaseProto.ComResponse?> { coroutine ->
        try {
            // Lists are keyed by responseCmd.cmd, not the request command, and are created on
            // first use under the handlers lock.
            val reqInfoList = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(cmdOfResponse.cmd) { mutableListOf() } }
            val reqInfo = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                coroutine,
                BaseProto.ComResponse::class.java, matcherResponse
            )
            // Adding before send means the entry is in place when the request goes out.
            synchronized(WsRequestHandle.handlers) { reqInfoList.add(reqInfo) }
            coroutine.invokeOnCancellation(
                StartFramingCancelHandler(
                    reqInfoList, reqInfo
                )
            )
            val sendResult = req.send()
            // Only a failed send resumes here: the entry is removed first, then null or
            // WsMsgSendFailException is delivered.
            if (!sendResult) {
                synchronized(WsRequestHandle.handlers) { reqInfoList.remove(reqInfo) }
                if (ignoreError) {
                    coroutine.resume(null)
                } else {
                    coroutine.resumeWithException(
                        WsRequestHandle.WsMsgSendFailException("message send fail req:$req")
                    )
                }
            }
        } catch (e: Throwable) {
            // Failures thrown inside the block are printed, then returned as null if ignoreError
            // is true or passed to the caller otherwise.
            e.printStackTrace()
            if (ignoreError) {
                coroutine.resume(null)
            } else {
                coroutine.resumeWithException(e)
            }
        }
    }.also {
        // This logs the elapsed milliseconds and the formatted response, or "null", and is skipped
        // when the coroutine resumes with an exception.
        AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - timeStart}ms " +
                    "$log\n${it?.let { GsonHolder.format(it) }}")
    }
}
