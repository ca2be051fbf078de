/*
 * Contract for requests that expose their fully encoded packet as bytes.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import okio.ByteString

interface WsReq {

    val wsPacketByteString: ByteString
}
