/*
 * Encodes a joystick request from an angle and a length, the length defaulting to 1.0, under the
 * plain joystick command rather than the fixed-angle one.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import okio.ByteString
import unnamed.WsCodec

class WsMotorServiceJoystickReq(private val vectorAngle: Double, private val vectorLength: Double = 1.0) : WsReq {
    val cmd = WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK
    override val wsPacketByteString: ByteString
        get() {
            val data = MotorControlProto.ReqMotorServiceJoystick.newBuilder()
                .setVectorAngle(vectorAngle)
                .setVectorLength(vectorLength)
                .build().toByteArray()
            // WsCodec frames the freshly serialized bytes with that command on every read.
            return WsCodec.encode(cmd, data)
        }
}
