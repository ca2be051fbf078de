/*
 * Wraps an already-built BaseProto.CommonParam in a ReqSetFeatureParams and encodes it with the
 * tele feature-parameter command.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.CameraProto
import okio.ByteString
import unnamed.WsCodec

class WsSetFeatureReq(private val featureParam: BaseProto.CommonParam) : WsReq {

    /**
     * The command is fixed at construction and does not depend on featureParam.
     */
    val cmd: WsCmd = WsCmd.CMD_CAMERA_TELE_SET_FEATURE_PARAM

    override val wsPacketByteString: ByteString
        get() {
            val mess =
                CameraProto.ReqSetFeatureParams.newBuilder().setParam(featureParam).build()
            return WsCodec.encode(cmd, mess.toByteArray())
        }
}
