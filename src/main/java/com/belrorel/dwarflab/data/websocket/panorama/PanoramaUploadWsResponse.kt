/*
 * Binds the four panorama-compression commands to the proto types their payloads are read as.
 * Progress and completion notifications carry compression messages, while start and stop replies
 * are read as the generic ComResponse.
 */
package com.belrorel.dwarflab.data.websocket.panorama

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto

sealed class PanoramaUploadWsResponse<out T>(private val wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object PanoramaCompressProgress : PanoramaUploadWsResponse<NotifyProto.PanoramaCompressionProgress>(WsCmd.CMD_NOTIFY_PANORAMA_COMPRESS_PROGRESS)

    object PanoramaCompressComplete : PanoramaUploadWsResponse<NotifyProto.PanoramaCompressionComplete>(WsCmd.CMD_NOTIFY_PANORAMA_COMPRESS_COMPLETE)

    /**
     * Start and stop share one payload type, so only their WsCmd tells them apart.
     */
    object PanoramaStartCompress : PanoramaUploadWsResponse<BaseProto.ComResponse>(WsCmd.CMD_PANORAMA_START_COMPRESS)

    object PanoramaStopCompress : PanoramaUploadWsResponse<BaseProto.ComResponse>(WsCmd.CMD_PANORAMA_STOP_COMPRESS)
}
