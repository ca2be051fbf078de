/*
 * Encodes a general exposure parameter change from an ExposureParam, sending its id, current mode
 * and current value with CMD_PARAM_SET_EXPOSURE.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.ExposureParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto
import okio.ByteString
import unnamed.WsCodec

class WsSetExposureParamReq(var param: ExposureParam) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_EXPOSURE

    /**
     * The mode is sent as currentMode.value, and all fields are read from the mutable param when
     * this getter runs.
     */
    override val wsPacketByteString: ByteString
        get() = ParamProto.ReqSetExposure.newBuilder().setParamId(param.paramId).setMode(param.currentMode.value)
            .setValue(param.currentValue).build().toByteArray()
            .run { WsCodec.encode(cmd, this) }
}
