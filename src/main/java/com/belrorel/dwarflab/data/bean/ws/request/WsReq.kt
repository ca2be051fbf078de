package com.belrorel.dwarflab.data.bean.ws.request

import unnamed.BinaryFrame

/**
 * A request that produces its own encoded binary frame for sending.
 */
interface WsReq {

    val wsPacketByteString: BinaryFrame
}
