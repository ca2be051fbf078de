/*
 * Motor start request under id 10100, holding mode, speed, mStep, direction, pulse and
 * acceleration step for one motor. Constructors chain from the id-only form, each adding fields in
 * the order speed and mStep, then direction, mode, pulse and accelStep. setAccelStepByTime reads
 * the current speed, so the speed must be set before it is called.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

/**
 * id: 启动的电机
 * mode: 运动模式
 * speed: 电机运动运动速度（微步/秒）
 * mStep: 细分数
 * direction: 运动方向 0 或者 1
 * pulse: 脉冲数
 * accelStep: 每次加速步进
 */
public class MotorStart extends MotorRequest {

    public static final double DEFAULT_ACCEL_TIME = 0.3;
    int mode = 1;
    int speed = 200;
    int mStep = 4;
    int direction;
    int pulse = 200;
    int accelStep = 100;

    /**
     * Stored only through setAccelTime; setAccelStepByTime uses its argument, not this field.
     */
    private double accelTime;

    /**
     * Repeats the initial values and sets pulse to 0, so every instance starts with pulse 0 rather
     * than the 200 in the field initializer.
     */
    public MotorStart(int id) {
        interfaceId = 10100;
        this.id = id;
        mode = 1;
        speed = 200;
        mStep = 4;
        pulse = 0;
    }

    public MotorStart(int id, int speed, int mStep) {
        this(id);
        this.speed = speed;
        this.mStep = mStep;
    }

    public MotorStart(int id, int speed, int mStep, int direction) {
        this(id, speed, mStep);
        this.direction = direction;
    }

    public MotorStart(int id, int speed, int mStep, int direction, int mode) {
        this(id, speed, mStep, direction);
        this.mode = mode;
    }

    public MotorStart(int id, int speed, int mStep, int direction, int mode, int pulse) {
        this(id, speed, mStep, direction, mode);
        this.pulse = pulse;
    }

    public MotorStart(int id, int speed, int mStep, int direction, int mode, int pulse, int accelStep) {
        this(id, speed, mStep, direction, mode, pulse);
        this.accelStep = accelStep;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getmStep() {
        return mStep;
    }

    public void setmStep(int mStep) {
        this.mStep = mStep;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getPulse() {
        return pulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public int getAccelStep() {
        return accelStep;
    }

    public void setAccelStep(int accelStep) {
        this.accelStep = accelStep;
    }

    public double getAccelTime() {
        return accelTime;
    }

    public void setAccelTime(double accelTime) {
        this.accelTime = accelTime;
    }

    /**
     * The step is speed times time, halved: speed 1000 with time 0.3 gives 150. Above a speed of
     * 310 with non-zero time, a smaller step is raised to speed*12/(speed-300): speed 320 with
     * time 0.1 gives 16, raised to 192. At a speed of 310 or below the step is 0, and anything
     * over 1000 becomes 1000.
     */
    public void setAccelStepByTime(double accelTime) {
        int step = (int) ((speed * accelTime) / 2);
        int min = (int) (speed * 12.0f / (speed-300));
        if((speed > 310) && (step < min) && (accelTime != 0)) step = min;
        else if(speed <= 310) step = 0;
        if(step <= 1000) {
            accelStep = step;
        }else {
            accelStep = 1000;
        }
    }
}
