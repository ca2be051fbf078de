/*
 * Encodes the ITips get request for one camera mode.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.CamModeType
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ITipsProto
import okio.ByteString
import unnamed.WsCodec

class WsITipsGetReq(
    val type: CamModeType
) : WsReq {
    val cmd: WsCmd = WsCmd.CMD_ITIPS_GET

    override val wsPacketByteString: ByteString
        get() {
            // The value from type.mode is the only payload field, and the command is the same for
            // every mode.
            val req = ITipsProto.ReqITipsGet.newBuilder()
                .setMode(type.mode)
                .build()
            return WsCodec.encode(cmd, req.toByteArray())
        }
}
