/*
 * Sends a request over the websocket and suspends for its ComResponse. It registers a ReqInfo
 * holding the coroutine and matcher in the WsRequestHandle.handlers list for the response command
 * before sending. The entry is removed on send failure or on cancellation.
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
suspend fun sendResetFraming(
    req: WsMessageReq,
    ignoreError: Boolean,
    matcherResponse: (req: WsMessageReq, response: BaseProto.ComResponse) -> Boolean = ResetFramingMatcher
): BaseProto.ComResponse? {
    val cmdOfReq = req.cmd
    val cmdOfResponse = req.responseCmd

    // With no connected device the call returns null without sending, whatever ignoreError says.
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
            // The list comes from the handlers map by responseCmd, so all pending requests
            // awaiting that command share it.
            val reqInfoList = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(cmdOfResponse.cmd) { mutableListOf() } }
            val reqInfo = WsRequestHandle.ReqInfo(
                req,
                ignoreError,
                coroutine,
                BaseProto.ComResponse::class.java, matcherResponse
            )
            // Registration happens first so the entry exists by the time send is called.
            synchronized(WsRequestHandle.handlers) { reqInfoList.add(reqInfo) }
            coroutine.invokeOnCancellation(
                ResetFramingCancelHandler(
                    reqInfoList, reqInfo
                )
            )
            val sendResult = req.send()
            // A false send result undoes the registration, then ends the wait with null when
            // ignoreError is set, or with WsMsgSendFailException otherwise.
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
            // Exceptions thrown while building, registering or sending the request are reported
            // here and then returned as null or rethrown, depending on ignoreError.
            e.printStackTrace()
            if (ignoreError) {
                coroutine.resume(null)
            } else {
                coroutine.resumeWithException(e)
            }
        }
    }.also {
        // An exception resume skips this log; otherwise it prints the time since timeStart and the
        // GsonHolder-formatted response.
        AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - timeStart}ms " +
                    "$log\n${it?.let { GsonHolder.format(it) }}")
    }
}
