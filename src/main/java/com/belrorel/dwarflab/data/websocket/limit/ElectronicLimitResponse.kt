/*
 * Declares the anti-tangle state notification as the only command response of this sealed type,
 * pairing its command id with a NotifyProto.AntiTangle payload.
 */
package com.belrorel.dwarflab.data.websocket.limit

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * 电子限位状态
 */
sealed class ElectronicLimitResponse<T>(private val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object NotifyAntiTangle : ElectronicLimitResponse<NotifyProto.AntiTangle>(WsCmd.CMD_NOTIFY_ANTI_TANGLE_STATE)

}
