/*
 * Encodes a joystick request that drives the motors along a fixed angle, with the vector length
 * defaulting to 1.0. The payload is rebuilt and serialized again on each read of the packet.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import okio.ByteString
import unnamed.WsCodec

class WsMotorServiceJoystickFixedAngleReq(private val vectorAngle: Double, private val vectorLength: Double = 1.0) : WsReq {
    val cmd = WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK_FIXED_ANGLE
    override val wsPacketByteString: ByteString
        get() {
            val data = MotorControlProto.ReqMotorServiceJoystickFixedAngle.newBuilder()
                .setVectorAngle(vectorAngle)
                .setVectorLength(vectorLength)
                .build().toByteArray()
            // WsCodec frames the serialized bytes together with the fixed-angle command.
            return WsCodec.encode(cmd, data)
        }
}
