package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

/**
 * Reverses a running motor: direction 0 forward, 1 inverted.
 */
public class MotorDirectionChange extends MotorRequest {
    int direction;

    public MotorDirectionChange(int id, int direction) {
        interfaceId = BaseBean.INTERFACE_MOTOR_DIRECTION_CHANGE;
        this.id = id;
        this.direction = direction;
    }
}
