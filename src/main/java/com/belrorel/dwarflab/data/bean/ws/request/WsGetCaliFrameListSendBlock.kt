/*
 * Carries out one websocket request/response exchange for a calibration-frame list reply,
 * suspending the caller until the stored continuation is resumed. If the app reports no
 * connection, it returns null at once. Otherwise it stores a ReqInfo holding the request, the
 * error policy, the continuation, the reply class and the matcher in the shared handler map under
 * the response command, then sends. A failed send or a thrown error resumes with null when
 * ignoreError is set and with an exception otherwise. The send and the arrival are both logged
 * with elapsed milliseconds.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.base.App
import com.belrorel.dwarflab.data.websocket.WsRequestHandle
import com.belrorel.dwarflab.proto.AstroProto
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AppLog
import unnamed.GsonHolder

internal class WsGetCaliFrameListSendBlock(
    private val req: WsMessageReq,
    private val ignoreError: Boolean,
    private val matcherResponse: (request: WsMessageReq, response: AstroProto.ResGetCaliFrameList) -> Boolean
) {

    suspend fun execute(): AstroProto.ResGetCaliFrameList? {
        val messageCmd = req.cmd
        val responseCmd = req.responseCmd

        if (!App.instance.connectedLiveData.value) {
            AppLog.w("WsRequestHandle", "device not connect , ${messageCmd.name}(${messageCmd.cmd}) req:$req")
            return null
        }

        val sendTime = System.currentTimeMillis()
        val requestLog = "${messageCmd.name}(${messageCmd.cmd}) / ${responseCmd.name}(${responseCmd.cmd}) req:$req"
        AppLog.i("WsRequestHandle", "【发送消息】 0ms $requestLog")

        return suspendCancellableCoroutine<AstroProto.ResGetCaliFrameList?> { continuation ->
            try {
                val reqInfo =
                    WsRequestHandle.ReqInfo(
                        req,
                        ignoreError,
                        continuation,
                        AstroProto.ResGetCaliFrameList::class.java,
                        matcherResponse
                    )
                // The lookup and the add each take the lock separately; keeping the list reference
                // lets the cancellation and failure paths remove from the same list.
                val requests = synchronized(WsRequestHandle.handlers) { WsRequestHandle.handlers.getOrPut(responseCmd.cmd) { mutableListOf() } }
                synchronized(WsRequestHandle.handlers) { requests.add(reqInfo) }
                // Cancellation, such as the caller's 20-second timeout, removes the entry so that
                // a late reply finds no stale handler.
                continuation.invokeOnCancellation {
                    synchronized(WsRequestHandle.handlers) { requests.remove(reqInfo) }
                }
                // Registered (by getOrPut) before sending so a reply that arrives at once still
                // finds its handler.
                val msgSendSuss = req.send()
                // When the send fails, no reply can come, so the entry is removed before resuming;
                // otherwise the caller would wait until it was cancelled.
                if (!msgSendSuss) {
                    synchronized(WsRequestHandle.handlers) { requests.remove(reqInfo) }
                    if (ignoreError) {
                        continuation.resume(null)
                    } else {
                        continuation.resumeWithException(WsRequestHandle.WsMsgSendFailException("message send fail req:$req"))
                    }
                }
            } catch (error: Throwable) {
                error.printStackTrace()
                if (ignoreError) {
                    continuation.resume(null)
                } else {
                    continuation.resumeWithException(error)
                }
            }
        }.also {
            // Logs the time elapsed since sendTime; the reply is formatted only when it is
            // non-null.
            AppLog.i("WsRequestHandle", "【接收消息】 ${System.currentTimeMillis() - sendTime}ms $requestLog\n${it?.let { GsonHolder.format(it) }}")
        }
    }
}
