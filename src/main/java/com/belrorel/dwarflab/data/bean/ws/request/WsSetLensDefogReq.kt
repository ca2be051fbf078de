/*
 * Gives the lens-defog command and a protobuf message carrying the on/off state, rather than
 * encoding bytes itself.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.DeviceSwitchState
import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.DeviceProto
import com.google.protobuf.Message

class WsSetLensDefogReq(private val enabled: Boolean) : WsMessageReq {
    override val cmd: WsCmd
        get() = WsCmd.CMD_DEVICE_LENS_DEFOG

    /**
     * Built anew on each read, with the boolean turned into a switch state.
     */
    override val message: Message
        get() = DeviceProto.ReqLensDefog.newBuilder()
            .setState(DeviceSwitchState.fromEnabled(enabled))
            .build()
}
