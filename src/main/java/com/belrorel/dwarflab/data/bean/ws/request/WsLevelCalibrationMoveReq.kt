package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsLevelCalibrationMoveReq(private val direction: LevelCalibrationMoveDirection) : WsMessageReq {
    override fun getCmd(): WsCmd = WsCmd.CMD_STEP_MOTOR_LEVEL_CALIBRATION_MOVE

    /**
     * The direction is converted to its proto value here; the command stays the same whatever the
     * direction.
     */
    override fun getMessage(): Message = MotorControlProto.ReqMotorLevelCalibrationMove.newBuilder()
        .setDirection(direction.proto)
        .build()

    override fun getResponseCmd(): WsCmd = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
