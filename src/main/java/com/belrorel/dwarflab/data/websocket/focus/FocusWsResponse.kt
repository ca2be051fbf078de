/*
 * Declares the auto-focus state notifications as singleton response keys, each tying a WsCmd to
 * the protobuf message type its payload is read as.
 */
package com.belrorel.dwarflab.data.websocket.focus

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * The WsCmd stays a public property, and only its cmd value is passed on to CmdResponse.
 */
sealed class FocusWsResponse<T>(val wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object NotifyNormalAutoFocusState : FocusWsResponse<NotifyProto.NormalAutoFocusState>(WsCmd.CMD_NOTIFY_NORMAL_AUTO_FOCUS_STATE)

    object NotifyAstroAutoFocusState : FocusWsResponse<NotifyProto.AstroAutoFocusState>(WsCmd.CMD_NOTIFY_ASTRO_AUTO_FOCUS_STATE)

    object NotifyAstroAutoFocusFastState : FocusWsResponse<NotifyProto.AstroAutoFocusFastState>(WsCmd.CMD_NOTIFY_ASTRO_AUTO_FOCUS_FAST_STATE)

    object NotifyAreaAutoFocusState : FocusWsResponse<NotifyProto.AreaAutoFocusState>(WsCmd.CMD_NOTIFY_AREA_AUTO_FOCUS_STATE)
    
}
