/*
 * Stand-in for the telescope, not the device: the motion motors: joystick moves (free and
 * fixed-angle) turn the pointing over time until stopped; a move up past the altitude limit is
 * refused, one near it warns. The level calibration turns the roll offset a tenth of a degree a
 * step within +-5 degrees, saves it or resets it; every client is told the offset.
 */
package com.belrorel.devicestandin;

import static com.belrorel.devicestandin.Command.code;
import static com.belrorel.devicestandin.Command.ok;

import com.belrorel.dwarflab.data.bean.ws.WsCmd;
import com.belrorel.dwarflab.data.bean.ws.WsRespCode;
import com.belrorel.dwarflab.proto.MotorControlProto;
import com.belrorel.dwarflab.proto.NotifyProto;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

final class MotorCommands implements CommandFamily {

    private final DeviceWsServer ws;
    private final DeviceState state;
    private final DeviceTasks tasks;

    MotorCommands(DeviceWsServer ws, DeviceState state) {
        this.ws = ws;
        this.state = state;
        this.tasks = state.tasks;
    }

    @Override
    public boolean handle(Command c) throws InvalidProtocolBufferException {
        ByteString data = c.data();
        DeviceState s = state;
        switch (c.cmd) {
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK:
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK_FIXED_ANGLE: {
                MotorControlProto.ReqMotorServiceJoystick req = MotorControlProto.ReqMotorServiceJoystick.parseFrom(data);
                WsRespCode limit;
                synchronized (s) {
                    s.startMotion(req.getVectorAngle(), req.getVectorLength());
                    // Only a move with an upward or downward part meets the altitude limit.
                    double vertical = Math.sin(Math.toRadians(req.getVectorAngle()));
                    double toward = Math.signum(vertical) * s.altitudeAngle;
                    limit = Math.abs(vertical) < 1e-6 ? null
                            : toward >= DeviceTasks.ALTITUDE_LIMIT ? WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT
                            : toward >= DeviceTasks.ALTITUDE_WARNING ? WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_WARNING : null;
                    if (limit == WsRespCode.CODE_STEP_MOTOR_LIMIT_POSITION_HIT) s.stopMotion();
                }
                c.reply(limit == null ? ok() : code(limit));
                break;
            }
            case CMD_STEP_MOTOR_SERVICE_JOYSTICK_STOP:
                s.stopMotion();
                c.reply(ok());
                break;
            case CMD_STEP_MOTOR_LEVEL_CALIBRATION_MOVE: {
                boolean ccw = MotorControlProto.ReqMotorLevelCalibrationMove.parseFrom(data).getDirection()
                        == MotorControlProto.MotorLevelCalibrationDirection.MOTOR_LEVEL_CALIBRATION_DIRECTION_CCW;
                double offset = Math.round((tasks.rollOffset + (ccw ? DeviceTasks.ROLL_STEP : -DeviceTasks.ROLL_STEP)) * 10) / 10.0;
                if (Math.abs(offset) > DeviceTasks.ROLL_LIMIT) {
                    c.reply(code(WsRespCode.CODE_STEP_MOTOR_ROLL_LIMIT_ANGLE_WARNING));
                    break;
                }
                tasks.rollOffset = offset;
                c.reply(ok());
                rollAngle();
                break;
            }
            case CMD_STEP_MOTOR_SAVE_LEVEL_CALIBRATION_OFFSET:
                tasks.savedRollOffset = tasks.rollOffset;
                c.reply(ok());
                break;
            case CMD_STEP_MOTOR_RESET_LEVEL_CALIBRATION_DEFAULT:
                tasks.rollOffset = 0;
                tasks.savedRollOffset = 0;
                c.reply(ok());
                rollAngle();
                break;
            default:
                return false;
        }
        return true;
    }

    private void rollAngle() {
        ws.notifyAll(WsCmd.CMD_NOTIFY_ROLL_LEVEL_CALIBRATION_ANGLE,
                NotifyProto.RollLevelCalibrationAngle.newBuilder().setOffsetDegree(tasks.rollOffset).build());
    }
}
