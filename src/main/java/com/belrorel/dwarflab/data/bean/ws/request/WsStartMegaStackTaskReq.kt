/*
 * Encodes a request to reprocess a list of source directories with the fixed command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartMegaStackTaskReq(val srcDirs:List<String>?): WsReq {

    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_RESTACKED
    /**
     * A null srcDirs is sent as an empty list through orEmpty, so the request is still built.
     */
    override val wsPacketByteString: ByteString
        get() =  WsCodec.encode(cmd, AstroProto.ReqStartRepostprocess.newBuilder().addAllSrcDirs(srcDirs.orEmpty()).build().toByteArray())
}
