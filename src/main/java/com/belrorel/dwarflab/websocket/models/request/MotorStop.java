/*
 * Motor stop request under id 10101, whose deceleration step defaults to 100; static helpers
 * compute a step and the matching stop time for a given speed.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.MotorRequest;

public class MotorStop extends MotorRequest {

    static final double DEFAULT_DECEL_TIME = 0.3;

    int decelStep = 100;

    public MotorStop(int id) {
        interfaceId = 10101;
        this.id = id;
    }

    public MotorStop(int id, int decelStep) {
        this(id);
        this.decelStep = decelStep;

    }

    public int getDecelStep() {
        return decelStep;
    }

    public void setDecelStep(int decelStep) {
        this.decelStep = decelStep;
    }

    public static double calculateDecelTime(int speed) {
        int step = calculateDecelStep(speed);
        // The time is twice the step over the speed: speed 1000 gives 0.3, and speed 8000 gives
        // 0.25 after the cap; speed 0 returns 0 instead of dividing.
        return speed != 0 ? (double)(step * 2) / speed : 0;
    }

    /**
     * The step is speed times 0.3, halved, or 0 at a speed of 310 or below; it is raised to
     * speed*12/(speed-200) if smaller and capped at 1000, so speed 8000 gives 1200, capped to
     * 1000.
     */
    public static int calculateDecelStep(int speed) {
        double accTime = DEFAULT_DECEL_TIME;
        int step = (int) ((speed * accTime) / 2);
        if(speed <= 310) return 0;
        int min = (int) (speed * 12.0f / (speed - 200));
        if((speed > 310) && (step < min)) step = min;
        if(step <= 1000) {
            return step;
        }else {
            return 1000;
        }
    }
}
