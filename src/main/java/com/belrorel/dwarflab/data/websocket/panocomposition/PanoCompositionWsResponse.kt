package com.belrorel.dwarflab.data.websocket.panocomposition

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Each object pairs one WsCmd with the proto message type its payload is read as, and passes the
 * numeric cmd to CmdResponse.
 */
sealed class PanoCompositionWsResponse<out T>(val wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object NotifyPanoFramingThumbnailUpdate : PanoCompositionWsResponse<NotifyProto.PanoFramingThumbnailUpdateNotify>(WsCmd.CMD_NOTIFY_PANO_FRAMING_THUMBNAIL_UPDATE)

    object NotifyPanoFramingRectUpdate : PanoCompositionWsResponse<NotifyProto.PanoFramingRectUpdateNotify>(WsCmd.CMD_NOTIFY_PANO_FRAMING_RECT_UPDATE)

    object NotifyPanoFramingState : PanoCompositionWsResponse<NotifyProto.PanoFramingStateNotify>(WsCmd.CMD_NOTIFY_PANO_FRAMING_STATE)
}
