/*
 * Describes a step-motor level calibration move in one direction as a command and message pair for
 * WsMessageUtils to send.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsLevelCalibrationMoveReq(private val direction: LevelCalibrationMoveDirection) : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_STEP_MOTOR_LEVEL_CALIBRATION_MOVE

    override val message: Message get() = MotorControlProto.ReqMotorLevelCalibrationMove.newBuilder()
        .setDirection(direction.proto)
        .build()

    override val responseCmd: WsCmd get() = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
