/*
 * Reports a motor stop with the motor id, the run mode (0 stop, 1 manual) and a step count. Unlike
 * most responses here, its fields are private, so other code in the package must use the
 * accessors.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 * 电机停止
 */
public class MotorStopResponse extends BaseResponse {

    // 0:atmios;1:laser
    private int motorId;

    // 0:Stop;1:Manual
    private int runMode;

    // 0x01: 方位角步数; 0x02: 高度角步数
    private int numSteps;

    public int getMotorId() {
        return motorId;
    }

    public void setMotorId(int motorId) {
        this.motorId = motorId;
    }

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    /**
     * Returns numSteps as received. Its field comment lists code 0x01 for azimuth steps and 0x02
     * for altitude steps.
     */
    public int getNumSteps() {
        return numSteps;
    }

    public void setNumSteps(int numSteps) {
        this.numSteps = numSteps;
    }
}
