/*
 * Describes the auto-cooling request through the WsMessageReq members, a fixed command plus a
 * protobuf message, instead of encoding bytes itself.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.DeviceProto
import com.google.protobuf.Message

/**
 * 设置自动散热
 */
class WsSetAutoCoolingReq(private val enabled: Boolean) : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_DEVICE_AUTO_COOLING

    /**
     * The message is rebuilt on each read, and DeviceSwitchState.fromEnabled maps the constructor
     * flag to the proto state.
     */
    override val message: Message get() =
        DeviceProto.ReqAutoCooling.newBuilder().setState(DeviceSwitchState.fromEnabled(enabled)).build()
}
