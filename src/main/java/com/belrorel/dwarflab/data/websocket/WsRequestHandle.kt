package com.belrorel.dwarflab.data.websocket

import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq
import com.belrorel.dwarflab.proto.BaseProto
import kotlinx.coroutines.CancellableContinuation
import unnamed.BinaryFrame
import unnamed.JsonSerializer
import unnamed.WsHandle

/**
 * ws接口回调响应处理
 * 使用了持久通道，这里的接口是指响应值，类似于回调接口
 * */
object WsRequestHandle : WsHandle() {

    class WsMsgSendFailException(private val msg: String) : Exception(msg)

    /**
     * @param req 发出的请求
     * @param persistent 是否是持久性的协程
     * @param resultClass 返回值的解析Class
     * @param matcherResponse 判断响应的值是否和发请求的值一一对应
     * */
    class ReqInfo<T>(
        val req: WsMessageReq,
        val persistent: Boolean,
        val continuation: CancellableContinuation<T>,
        val resultClass: Class<*>,
        val matcherResponse: (WsMessageReq, T) -> Boolean
    )

    /**
     * Pending requests grouped by packet cmd. Several requests may wait on the same cmd.
     */
    val handlers: HashMap<Int, MutableList<ReqInfo<*>>> = hashMapOf()

    override fun onMessage(bytes: BinaryFrame) {
        super.onMessage(bytes)
        try {
            val packet = BaseProto.WsPacket.parseFrom(bytes.toByteArray())
            val cmd = packet.cmd
            val cmdRequests = handlers[cmd]
            // A frame whose cmd has no pending request is dropped.
            if (cmdRequests.isNullOrEmpty()) {
                return
            }
            val listData = packet.data
            // Iterates a copy because matched entries are removed from cmdRequests inside the
            // loop.
            cmdRequests.toList().forEach {
                val reqInfo = it as ReqInfo<Any?>
                // A parse or matcher failure skips only this request. Later requests still see the
                // frame.
                try {
                    //resultClass 为 BinaryFrame 时直接返回原始数据帧，否则按 resultClass 解析 data
                    val resultData = if (reqInfo.resultClass == BinaryFrame::class.java) {
                        bytes
                    } else
                        JsonSerializer.parse(listData, reqInfo.resultClass)
                    if (reqInfo.matcherResponse.invoke(reqInfo.req, resultData)) {
                        // Removed before resuming, so one request is completed by at most one
                        // frame.
                        cmdRequests.remove(reqInfo)
                        // A continuation that is already cancelled or completed is not resumed.
                        if (reqInfo.continuation.isActive) reqInfo.continuation.resumeWith(
                            Result.success(
                                resultData
                            )
                        )
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
