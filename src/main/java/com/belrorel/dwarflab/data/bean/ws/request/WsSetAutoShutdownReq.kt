/*
 * Describes the auto-shutdown request through the WsMessageReq members, a fixed command plus a
 * protobuf message, instead of encoding bytes itself.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.DeviceProto
import com.google.protobuf.Message

/**
 * 设置自动关机
 */
class WsSetAutoShutdownReq(private val enabled: Boolean) : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_DEVICE_AUTO_SHUTDOWN

    /**
     * The message is rebuilt on each read, and DeviceSwitchState.fromEnabled maps the constructor
     * flag to the proto state.
     */
    override val message: Message get() =
        DeviceProto.ReqAutoShutdown.newBuilder().setState(DeviceSwitchState.fromEnabled(enabled)).build()
}
