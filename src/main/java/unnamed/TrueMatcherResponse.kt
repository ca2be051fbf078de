/*
 * Response matcher that accepts every payload for any request.
 */
package unnamed

import com.belrorel.dwarflab.data.bean.ws.request.WsMessageReq

object TrueMatcherResponse : (WsMessageReq, Any?) -> Boolean {
        override fun invoke(req: WsMessageReq, payload: Any?): Boolean = true
    }
