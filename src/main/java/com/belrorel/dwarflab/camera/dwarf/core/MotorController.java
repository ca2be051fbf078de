/*
 * Groups the motor operations. Planet tracking is split between a rotate helper fed the horizontal
 * coordinate and a pitch helper fed the vertical one, and each tracker call goes to both, rotate
 * first. The remaining methods pass ready-made motor requests to the websocket unchanged.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorDirectionChange;
import com.belrorel.dwarflab.websocket.models.request.MotorMStepChange;
import com.belrorel.dwarflab.websocket.models.request.MotorSpeedChange;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

public class MotorController {
    private PlanetRotateTrackHelper planetRotateTrackHelper;
    private PlanetPitchTrackHelper planetPitchTrackHelper;

    /**
     * Both helpers are created once and kept for the controller's lifetime, so their tracking
     * state lasts from trackerStart to trackerStop.
     */
    public MotorController() {
        planetPitchTrackHelper = new PlanetPitchTrackHelper();
        planetRotateTrackHelper = new PlanetRotateTrackHelper();
    }

    public void trackerStart(float mTouchFrameX, float mTouchFrameY, int frameWidth, int frameHeight) {
        // The rotate helper receives both frame dimensions, while the pitch helper receives only
        // the height.
        planetRotateTrackHelper.startTrack(mTouchFrameX, frameWidth, frameHeight);
        planetPitchTrackHelper.startTrack(mTouchFrameY, frameHeight);
    }

    public void trackerCenterUpdate(float x, float y, int frameWidth, int frameHeight, long getPixelTime) {
        // getPixelTime goes to both helpers, so both axes work from the same frame time.
        planetRotateTrackHelper.updateTrackerCenter(x, frameWidth, frameHeight, getPixelTime);
        planetPitchTrackHelper.updateTrackerCenter(y, frameHeight, getPixelTime);
    }

    public void trackerStop() {
        planetRotateTrackHelper.stopTrack();
        planetPitchTrackHelper.stopTrack();
    }

    /**
     * These methods do no checks of their own; each request goes straight to sendData.
     */
    public void start(MotorStart motorStart) {
        MyWsManager.getInstance().sendData(motorStart);
    }

    public void stop(MotorStop motorStop) {
        MyWsManager.getInstance().sendData(motorStop);
    }

    public void changeSpeed(MotorSpeedChange motorSpeedChange) {
        MyWsManager.getInstance().sendData(motorSpeedChange);
    }

    public void changeMStep(MotorMStepChange motorMStepChange) {
        MyWsManager.getInstance().sendData(motorMStepChange);
    }

    public void changeDirection(MotorDirectionChange motorDirectionChange) {
        MyWsManager.getInstance().sendData(motorDirectionChange);
    }
}
