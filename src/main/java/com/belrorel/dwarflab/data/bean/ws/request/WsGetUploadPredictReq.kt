/*
 * Describes the upload-predict request for a named panorama as a command and message pair, leaving
 * encoding and sending to WsMessageUtils.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.PanoramaProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsGetUploadPredictReq(private val panoramaName: String) : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_PANORAMA_GET_UPLOAD_PREDICT

    /**
     * A new message is built on every read, always carrying the panoramaName given at
     * construction.
     */
    override val message: Message get() = PanoramaProto.ReqGetUploadPredict.newBuilder()
        .setPanoramaName(panoramaName)
        .build()

    override val responseCmd: WsCmd get() = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
