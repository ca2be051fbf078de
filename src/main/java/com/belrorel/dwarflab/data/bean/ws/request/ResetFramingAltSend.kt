/*
 * Sends a websocket request and suspends until a ComResponse for it comes back. The request is
 * stored as a ReqInfo in the shared WsRequestHandle.handlers map, keyed by its response command,
 * before it is sent. A cancel handler removes that entry again if the waiting coroutine is
 * cancelled.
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
suspend fun sendResetFramingAlt(
    req: WsMessageReq,
    ignoreError: Boolean,
    matcherResponse: (req: WsMessageReq, response: BaseProto.ComResponse) -> Boolean = ResetFramingMatcher
): BaseProto.ComResponse? {
    val cmdOfReq = req.cmd
    val cmdOfResponse = req.responseCmd

    // When the device is disconnected, this returns null at once, even if ignoreError is false,
    // and nothing is registered.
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
            // getOrPut under the handlers lock lets concurrent requests expecting the same
            // responseCmd share one list.
            val reqInfoList = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(cmdOfResponse.cmd) { mutableListOf() } }
            val reqInfo = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                coroutine,
                BaseProto.ComResponse::class.java, matcherResponse
            )
            // The entry is added before send, so it is already in the list when the request
            // leaves.
            synchronized(WsRequestHandle.handlers) { reqInfoList.add(reqInfo) }
            coroutine.invokeOnCancellation(
                ResetFramingAltCancelHandler(
                    reqInfoList, reqInfo
                )
            )
            // On a true result this function does not resume the coroutine; it stays suspended
            // until resumed through its ReqInfo or cancelled.
            val sendResult = req.send()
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
            // Any throwable from registering or sending lands here, and ignoreError turns it into
            // a null result.
            e.printStackTrace()
            if (ignoreError) {
                coroutine.resume(null)
            } else {
                coroutine.resumeWithException(e)
            }
        }
    }.also {
        // This runs only on a normal resume and logs the elapsed milliseconds and the formatted
        // response, or "null".
        AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - timeStart}ms " +
                    "$log\n${it?.let { GsonHolder.format(it) }}")
    }
}
