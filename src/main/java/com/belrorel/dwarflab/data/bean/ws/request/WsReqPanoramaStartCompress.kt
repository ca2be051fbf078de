/*
 * Describes a request to start compressing a named panorama. It supplies the command and a message
 * carrying the name, and takes sending and the response command from the WsMessageReq defaults.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message

class WsReqPanoramaStartCompress(
    private val panoramaName: String,
) : WsMessageReq {

    override val responseCmd: WsCmd
        get() = super.responseCmd

    override val message: Message
        get() = PanoramaProto.ReqCompressPanorama.newBuilder()
            .setPanoramaName(panoramaName)
            .build()

    override val cmd: WsCmd
        get() = WsCmd.CMD_PANORAMA_START_COMPRESS

    override fun send(): Boolean {
        return super.send()
    }
}
