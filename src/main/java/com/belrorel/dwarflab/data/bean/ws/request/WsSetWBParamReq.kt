/*
 * Turns a WhiteBalanceParam into a generic parameter-set packet. The param id and mode value pass
 * through directly, while the value field depends on the mode.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.camera.WBSceneType
import com.belrorel.dwarflab.data.bean.capture.WBMode
import com.belrorel.dwarflab.data.bean.capture.WhiteBalanceParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import okio.ByteString
import unnamed.WsCodec

class WsSetWBParamReq(
    var param: WhiteBalanceParam
) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_WB

    override val wsPacketByteString: ByteString
        get() {
            // In scene mode the scene id is sent instead of the current value.
            val value = if (param.currentMode == WBMode.SCENE) {
                val sceneValue: WBSceneType? = param.sceneValue
                // A null scene falls back to 0, so a scene-mode param with no chosen scene still
                // produces a packet carrying value 0.
                sceneValue?.sceneId ?: 0
            } else {
                param.currentValue
            }
            // White balance is encoded with the ReqSetExposure message, which carries the param
            // id, mode value and chosen value under CMD_PARAM_SET_WB.
            val proto = ParamProto.ReqSetExposure.newBuilder()
                .setParamId(param.paramId)
                .setMode(param.currentMode.value)
                .setValue(value)
                .build()
            return WsCodec.encode(cmd, proto.toByteArray())
        }
}
