/*
 * Cancellation callback that removes one pending request entry from its list under the shared
 * handlers lock; a second call finds nothing to remove.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.websocket.WsRequestHandle

class PanoramaStopFramingCancelHandler(
    private val reqInfoList: MutableList<WsRequestHandle.ReqInfo<*>>,
    private val reqInfo: WsRequestHandle.ReqInfo<*>,
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        synchronized(WsRequestHandle.handlers) { reqInfoList.remove(reqInfo) }
    }
}
