/*
 * Binds the two stepper motor joystick commands to BaseProto.ComResponse, giving
 * JoystickErrorWsResponseHandler one response stream per command, both with the same response
 * type.
 */
package com.belrorel.dwarflab.data.websocket.error

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto

sealed class JoystickErrorWsResponse<T : Any?>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    object JoystickComResponse : JoystickErrorWsResponse<BaseProto.ComResponse>(
        WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK)

    object JoystickFixedAngleComResponse : JoystickErrorWsResponse<BaseProto.ComResponse>(
        WsCmd.CMD_STEP_MOTOR_SERVICE_JOYSTICK_FIXED_ANGLE)

}
