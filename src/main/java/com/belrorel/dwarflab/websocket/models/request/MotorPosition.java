/*
 * Motor request under id 10111 for one motor and an mStep value that stays 256 unless the
 * two-argument constructor supplies another.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

// * int  mStep：  int32_t  //起始电机绝对位置（微步）
public class MotorPosition extends MotorRequest {

    int mStep = 256;

    public MotorPosition() {
        interfaceId = 10111;
    }

    public MotorPosition(int id) {
        this();
        this.id = id;
    }

    public MotorPosition(int id, int mStep) {
        this(id);
        this.mStep = mStep;
    }
}
