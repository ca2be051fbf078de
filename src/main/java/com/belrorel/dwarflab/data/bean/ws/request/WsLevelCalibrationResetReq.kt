package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsLevelCalibrationResetReq : WsMessageReq {
    override fun getCmd(): WsCmd = WsCmd.CMD_STEP_MOTOR_RESET_LEVEL_CALIBRATION_DEFAULT

    /**
     * Empty body; the command alone selects the reset to the default level calibration.
     */
    override fun getMessage(): Message = MotorControlProto.ReqMotorLevelCalibrationResetDefault.newBuilder()
        .build()

    override fun getResponseCmd(): WsCmd = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
