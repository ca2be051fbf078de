/*
 * Encodes a request that asks whether the images in the given source directories can be stacked
 * again.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsCheckMegaStackableReq(val srcDirs: List<String>?) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ASTRO_CHECK_IF_RESTACKABLE
    override val wsPacketByteString: ByteString
        get() {
            // A null srcDirs is sent as an empty directory list rather than failing.
            val req = AstroProto.ReqIsImageStackable.newBuilder().addAllSrcDirs(srcDirs.orEmpty()).build()
            return WsCodec.encode(cmd, req.toByteArray())

        }
}
