/*
 * Encodes an empty device-state-info request into a websocket packet under a fixed global task
 * command; the packet is encoded again on each read of wsPacketByteString.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import okio.ByteString
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import unnamed.WsCodec
import com.belrorel.dwarflab.proto.TaskCenterProto

class WsGetDeviceStateInfo : WsReq {

    val cmd: WsCmd = WsCmd.CMD_GLOBAL_TASK_GET_DEVICE_STATE_INFO

    override val wsPacketByteString: ByteString
        get() {
            return WsCodec.encode(
                cmd,
                TaskCenterProto.ReqGetDeviceStateInfo.newBuilder().build().toByteArray()
            )
        }
}
