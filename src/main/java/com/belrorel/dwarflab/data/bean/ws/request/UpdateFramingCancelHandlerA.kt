package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle

/**
 * Removes one pending request entry from its response list on cancellation, under the handlers
 * lock, ignoring the cause.
 */
internal class UpdateFramingCancelHandlerA(private val reqInfoList: MutableList<WsRequestHandle.ReqInfo<*>>, private val reqInfo: WsRequestHandle.ReqInfo<*>) {
    operator fun invoke(e: Throwable?) {
        synchronized(WsRequestHandle.handlers) { reqInfoList.remove(reqInfo) }
    }
}
