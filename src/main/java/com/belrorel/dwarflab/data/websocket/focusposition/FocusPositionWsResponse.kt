/*
 * Declares the three focus-position notifications as singleton response keys; all three share the
 * NotifyProto.FocusPosition payload type and differ only in the WsCmd they match.
 */
package com.belrorel.dwarflab.data.websocket.focusposition

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Unlike in FocusWsResponse, wsCmd is private here, and only its cmd value reaches CmdResponse.
 */
sealed class FocusPositionWsResponse<T>(private val wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object NotifyFocusPosition : FocusPositionWsResponse<NotifyProto.FocusPosition>(WsCmd.CMD_NOTIFY_FOCUS_POSITION)

    object NotifyWideFocusPosition : FocusPositionWsResponse<NotifyProto.FocusPosition>(WsCmd.CMD_NOTIFY_WIDE_FOCUS_POSITION)

    object NotifyGuideFocusPosition : FocusPositionWsResponse<NotifyProto.FocusPosition>(WsCmd.CMD_NOTIFY_GUIDE_FOCUS_POSITION)

}
