/*
 * Builds the anti-tangle device request: the enabled flag becomes a switch state inside a protobuf
 * message sent under CMD_DEVICE_ANTI_TANGLE.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.DeviceProto
import com.google.protobuf.Message

class ElectronicLimitReq(
    private val enabled: Boolean
) : WsMessageReq {

    override val cmd: WsCmd
        get() = WsCmd.CMD_DEVICE_ANTI_TANGLE

    /**
     * Rebuilt on every read from the enabled value fixed at construction.
     */
    override val message: Message
        get() {
            return DeviceProto.ReqAntiTangle.newBuilder()
                .setState(DeviceSwitchState.fromEnabled(enabled))
                .build()
        }

}
