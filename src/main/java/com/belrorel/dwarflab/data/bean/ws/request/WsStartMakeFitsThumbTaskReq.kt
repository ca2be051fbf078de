/*
 * Encodes a request to make FITS thumbnails for srcDir, sending the directory in a protobuf with
 * the fixed command, rebuilt on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.AstroProto
import okio.ByteString
import unnamed.WsCodec

class WsStartMakeFitsThumbTaskReq(val srcDir:String): WsReq{
    val cmd: WsCmd = WsCmd.CMD_ASTRO_START_MAKE_FITS_THUMB
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(cmd, AstroProto.ReqStartMakeFitsThumb.newBuilder().setSrcDir(srcDir).build().toByteArray())
}
