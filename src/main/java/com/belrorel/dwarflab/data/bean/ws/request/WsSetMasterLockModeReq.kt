/*
 * Encodes a master-lock request as a websocket packet, with the constructor flag placed in the
 * lock field.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.SystemProto
import okio.ByteString
import unnamed.WsCodec

class WsSetMasterLockModeReq(private val opened: Boolean): WsReq {
    val cmd: WsCmd = WsCmd.CMD_SYSTEM_SET_MASTER

    override val wsPacketByteString: ByteString
        get() {
            // The getter encodes again on each read, so every access builds a new packet.
            return WsCodec.encode(cmd, SystemProto.ReqsetMasterLock.newBuilder().setLock(opened).build().toByteArray())
        }
}
