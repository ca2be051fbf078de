/*
 * Describes a request to stop panorama compression with an empty message and a fixed command,
 * leaving sending and the response command to the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message

class WsReqPanoramaStopCompress : WsMessageReq {

    override val responseCmd: WsCmd
        get() = super.responseCmd

    override val message: Message
        get() = PanoramaProto.ReqStopCompressPanorama.newBuilder().build()

    override val cmd: WsCmd
        get() = WsCmd.CMD_PANORAMA_STOP_COMPRESS

    override fun send(): Boolean {
        return super.send()
    }
}
