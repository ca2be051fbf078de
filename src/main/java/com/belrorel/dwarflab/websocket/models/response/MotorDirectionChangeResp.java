/*
 * Reports a direction change for one motor, identified by motorId as azimuth (0) or altitude (1).
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 * 电机反向
 */
public class MotorDirectionChangeResp extends BaseResponse {

    // 0:Azimuth;1:Altitude刻度尺电机号。 Azimuth方位角， Altitude高度角
    int motorId;

    // 0:Forward;1:Invert
    // 方向为正值:正向；方向为负值:反向，
    int direction;

    public int getMotorId() {
        return motorId;
    }

    public void setMotorId(int motorId) {
        this.motorId = motorId;
    }

    /**
     * Returns the direction code unchanged, and nothing here maps codes to signs.
     */
    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }
}
