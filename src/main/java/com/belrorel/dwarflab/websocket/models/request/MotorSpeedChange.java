/*
 * Request under id 10107 that changes a motor's speed; constructors chain from the id-only form,
 * and each longer one adds speed, then trend, then accelStep.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

public class MotorSpeedChange extends MotorRequest {

    private int speed;
    /**
     * Stays 100 unless the four-argument constructor or the setter changes it; speed and trend
     * default to 0.
     */
    private int accelStep = 100;
    private int trend;

    /**
     * Every other constructor chains down to this one, so this is the only place the interface id
     * is set.
     */
    public MotorSpeedChange(int id) {
        interfaceId = 10107;
        this.id = id;
    }

    public MotorSpeedChange(int id, int speed) {
        this(id);
        this.speed = speed;
    }

    public MotorSpeedChange(int id, int speed, int trend) {
        this(id, speed);
        this.trend = trend;
    }

    public MotorSpeedChange(int id, int speed, int trend, int accelStep) {
        this(id, speed, trend);
        this.accelStep = accelStep;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getAccelStep() {
        return accelStep;
    }

    public void setAccelStep(int accelStep) {
        this.accelStep = accelStep;
    }

    public int getTrend() {
        return trend;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }
}
