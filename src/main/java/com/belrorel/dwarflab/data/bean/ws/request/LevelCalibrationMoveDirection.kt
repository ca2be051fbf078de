/*
 * Pairs each level calibration direction with its motor protobuf value.
 */
package com.belrorel.dwarflab.data.bean.ws.request

import com.belrorel.dwarflab.proto.MotorControlProto

enum class LevelCalibrationMoveDirection(val proto: MotorControlProto.MotorLevelCalibrationDirection) {
    Clockwise(MotorControlProto.MotorLevelCalibrationDirection.MOTOR_LEVEL_CALIBRATION_DIRECTION_CW),
    CounterClockwise(MotorControlProto.MotorLevelCalibrationDirection.MOTOR_LEVEL_CALIBRATION_DIRECTION_CCW);

    companion object {
        /**
         * Only the sign matters: 5 steps gives CounterClockwise, while -5 and 0 both give
         * Clockwise.
         */
        fun fromAngleSteps(steps: Int): LevelCalibrationMoveDirection {
            return if (steps > 0) CounterClockwise else Clockwise
        }
    }
}
