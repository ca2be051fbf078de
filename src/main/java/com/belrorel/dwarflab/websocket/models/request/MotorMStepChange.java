/*
 * Motor request under interface id 10109 carrying a motor id and an mStep value; the one-argument
 * constructor sets mStep to 1, and the two-argument form overwrites it.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

public class MotorMStepChange extends MotorRequest{

    int mStep;

    public MotorMStepChange(int id) {
        interfaceId = 10109;
        this.id = id;
        mStep = 1;
    }

    public MotorMStepChange(int id, int mStep) {
        this(id);
        this.mStep = mStep;
    }

    public int getMStep() {
        return mStep;
    }

    public void setMStep(int mStep) {
        this.mStep = mStep;
    }
}
