/*
 * Encodes a request to stop joystick motor motion; the message sets no fields, so its payload
 * holds only proto defaults and the command carries the request.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import okio.ByteString
import unnamed.WsCodec

class WsMotorServiceJoystickStopReq : WsReq {
    val cmd = WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK_STOP
    override val wsPacketByteString: ByteString
        get() {
            val data = MotorControlProto.ReqMotorServiceJoystickStop.newBuilder()
                .build()
                .toByteArray()
            return WsCodec.encode(cmd, data)
        }
}
