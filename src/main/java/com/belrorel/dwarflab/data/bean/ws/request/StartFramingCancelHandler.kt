package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle

// Drops the pending request once the waiting coroutine is cancelled.
class StartFramingCancelHandler(
    private val reqInfoList: MutableList<WsRequestHandle.ReqInfo<*>>,
    private val reqInfo: WsRequestHandle.ReqInfo<*>
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // Removes this entry from the list stored in handlers once the caller stops waiting.
        synchronized(WsRequestHandle.handlers) { reqInfoList.remove(reqInfo) }
    }
}
