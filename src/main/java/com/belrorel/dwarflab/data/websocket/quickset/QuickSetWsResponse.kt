/*
 * Maps the get-list and set quick-set commands to their AstroProto reply types. The get-list reply
 * carries a cameraType, which QuickSetWsHandle uses to split it into tele and wide lists.
 */
package com.belrorel.dwarflab.data.websocket.quickset

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.AstroProto

sealed class QuickSetWsResponse<out T>(wsCmd: WsCmd) : WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object RespGetQuickSetList : QuickSetWsResponse<AstroProto.ResGetQuikSetList>(
        WsCmd.CMD_ASTRO_GET_QUICK_SET_LIST
    )

    object RespSetQuickSet : QuickSetWsResponse<AstroProto.ResSetQuickSet>(WsCmd.CMD_ASTRO_SET_QUICK_SET)
}
