/*
 * Builds the panorama framing-rect update request. cmd is fixed, and message assembles a
 * ReqUpdatePanoramaFramingRect from the four constructor values on each read.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message

class ReqPanoramaUpdateFraming(
    val startX: Double,
    val startY: Double,
    val endX: Double,
    val endY: Double,
) : WsMessageReq {

    override val cmd: WsCmd
        get() = WsCmd.CMD_PANORAMA_UPDATE_FRAMING_RECT

    override val message: Message
        get() {
            // startX and startY fill the top-left fields and endX and endY the bottom-right ones.
            // The values are copied without any range check.
            val req = PanoramaProto.ReqUpdatePanoramaFramingRect
                .newBuilder()
                .setNormXTl(startX)
                .setNormYTl(startY)
                .setNormXBr(endX)
                .setNormYBr(endY).build()
            return req
        }
}
