package com.belrorel.dwarflab.data.websocket.connection

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * 连接相关
 */
sealed class ConnectionWsResp<T>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {
    /**
     * 主从模式
     */
    object NotifyHostSlaveMode :
        ConnectionWsResp<NotifyProto.HostSlaveMode>(WsCmd.CMD_NOTIFY_WS_HOST_SLAVE_MODE)
}
