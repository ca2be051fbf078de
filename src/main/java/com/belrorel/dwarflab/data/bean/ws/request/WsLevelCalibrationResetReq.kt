/*
 * Describes the request that resets step-motor level calibration to its default, pairing a fixed
 * command with a message that has no fields set.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.proto.MotorControlProto
import com.google.protobuf.Message
import unnamed.WsMessageUtils

class WsLevelCalibrationResetReq : WsMessageReq {
    override val cmd: WsCmd get() = WsCmd.CMD_STEP_MOTOR_RESET_LEVEL_CALIBRATION_DEFAULT

    override val message: Message get() = MotorControlProto.ReqMotorLevelCalibrationResetDefault.newBuilder()
        .build()

    override val responseCmd: WsCmd get() = WsMessageUtils.getResponseCmd(this)

    /**
     * Hands this request to WsMessageUtils.sendMessage and returns the Boolean it reports.
     */
    override fun send(): Boolean = WsMessageUtils.sendMessage(this)
}
