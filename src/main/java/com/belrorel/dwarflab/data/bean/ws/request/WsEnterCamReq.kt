/*
 * Builds the enter-camera request by nesting the caller's encode type in ClientParams inside
 * ReqEnterCamera, then encoding it under the global task manager command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.TaskCenterProto
import okio.ByteString
import unnamed.WsCodec

class WsEnterCamReq(
    val encodeType: Int,
) : WsReq {
    val cmd: WsCmd
        get() = WsCmd.CMD_GLOBAL_TASK_MANAGER_ENTER_CAMERA

    override val wsPacketByteString: ByteString
        get() {
            // encodeType is passed through unchecked, so whatever Int the caller supplied is what
            // gets sent.
            val clientParams = TaskCenterProto.ClientParams.newBuilder()
                .setEncodeType(encodeType)
                .build()
            return WsCodec.encode(
                wsCmd = cmd,
                data = TaskCenterProto.ReqEnterCamera.newBuilder()
                    .setClientParam(clientParams)
                    .build()
                    .toByteArray(),
            )
        }
}
