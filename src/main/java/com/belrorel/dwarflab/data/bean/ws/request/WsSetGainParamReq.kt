/*
 * Builds the websocket packet for CMD_PARAM_SET_GAIN, packing the gain parameter's id, mode value
 * and current value into the exposure request message.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.capture.GainParam
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.ParamProto

import unnamed.WsCodec
import okio.ByteString

/**
 * CMD_PARAM_SET_GAIN
 * 设置增益参数（使用曝光参数的请求结构）
 */
class WsSetGainParamReq(var param: GainParam) : WsReq {

    val cmd: WsCmd
        get() = WsCmd.CMD_PARAM_SET_GAIN

    /**
     * The packet is encoded anew on every read, so reassigning param changes what the next read
     * sends.
     */
    override val wsPacketByteString: ByteString
        get() = WsCodec.encode(
            cmd,
            ParamProto.ReqSetExposure.newBuilder()
                .setParamId(param.paramId)
                .setMode(param.currentMode.value)
                .setValue(param.currentValue)
                .build().toByteArray()
        )
}
