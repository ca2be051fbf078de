/*
 * Describes the request to save the step-motor level calibration offset, pairing a fixed command
 * with a message that has no fields set.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsLevelCalibrationSaveReq : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_STEP_MOTOR_SAVE_LEVEL_CALIBRATION_OFFSET

    override val message: Message get() = MotorControlProto.ReqMotorLevelCalibrationSave.newBuilder()
        .build()

    /**
     * Derived from this request by WsMessageUtils rather than fixed here.
     */
    override val responseCmd: WsCmd get() = WsMessageUtils.getResponseCmd(this)

    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
