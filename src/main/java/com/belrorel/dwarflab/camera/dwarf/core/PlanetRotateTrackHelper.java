/*
 * Drives motor 1 over the websocket so that a tracked target's x position is pulled back toward
 * the image center in short timed bursts. The caller runs startTrack, then passes each frame's
 * target center to updateTrackerCenter, and ends with stopTrack. Each burst sends MotorStart and
 * schedules a StopRotateRunnable at the burst length, plus a state change 5 ms later that moves
 * the state machine from a moving state to its stopped counterpart. Between bursts the code
 * measures how fast the target drifts across the frame and folds that into the angular speed, and
 * so the motor speed, of the next burst. An overshoot past the center cuts a burst short.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

public class PlanetRotateTrackHelper {
    private static final String TAG = "RotateTrackHelper";
    /**
     * States come in moving/stopped pairs: a Tracking or TooFast state lasts while a stop is
     * scheduled, and a posted runnable then moves it to the matching Stopped state. First* states
     * belong to the opening burst at a fixed speed and Other* states to bursts at a measured
     * speed. updateTrackerCenter has no branch for FirstTrackTooFast, OtherTrackTooFast or
     * TrackFinish, so frames arriving in those states change nothing.
     */
    enum TrackerState {
        Normal, FirstTrackStopped, OtherTrackStopped, OtherTrackStoppedWait, FirstTracking, OtherTracking, FirstTrackTooFast, OtherTrackTooFast, FirstTrackTooFastStopped, OtherTrackTooFastStopped, TrackFinish
    }

    private TrackerState trackerState = TrackerState.Normal;

    PlanetRotateTrackHelper() {

    }

    /**
     * Resets to Normal and takes the given center as the baseline for the first speed measurement;
     * imageWidth and imageHeight are not read. lastTrackTime comes from
     * System.currentTimeMillis(), so times later passed to updateTrackerCenter must use that same
     * millisecond clock for the first FirstTrackStopped interval to make sense. Pending runnables
     * are cancelled so one from an earlier session cannot fire into this one.
     */
    public void startTrack(float trackerCenter, int imageWidth, int imageHeight) {
        trackerState = TrackerState.Normal;
        lastTrackTime = System.currentTimeMillis();
        lastTrackCenter = trackerCenter;
        originTrackCenter = trackerCenter;
        frameCount = 0;
        if (stopRotateRunnable != null) {
            mainHandler.removeCallbacks(stopRotateRunnable);
            stopRotateRunnable = null;
        }
        if (changeTrackStateRunnable != null) {
            mainHandler.removeCallbacks(changeTrackStateRunnable);
            changeTrackStateRunnable = null;
        }
    }

    /**
     * TrackFinish is set first, so any ChangeTrackStateRunnable still queued finds a state it does
     * not match and does nothing. A queued stop is removed and a stop is posted at once instead,
     * so the motor halts on the next handler turn rather than at the end of the burst.
     */
    public void stopTrack() {
        trackerState = TrackerState.TrackFinish;
        if (stopRotateRunnable != null) {
            mainHandler.removeCallbacks(stopRotateRunnable);
        } else {
            stopRotateRunnable = new StopRotateRunnable();
        }
        mainHandler.post(stopRotateRunnable);
        stopRotateRunnable = null;
    }
    int subDivision = 2;


    double m = 1099;
    float originTrackCenter;
    float lastTrackCenter;
    /**
     * Direction of the latest burst: true when the target was right of center (movePixel > 0),
     * sent to MotorStart as 1, else 0.
     */
    boolean lastIsClockwise;
    long lastTrackTime;
    /**
     * Used in FirstTrackStopped: 0 means the first frame after the opening burst, and 1 means a
     * baseline center and time were just recorded.
     */
    int frameCount;
    /**
     * Magnitude of the angular speed for the next burst, kept within 0.09..29.09 by getAngleSpeed
     * except for the fixed 1.0 of the opening burst.
     */
    double lastAngleSpeed;
    int lastSubdivision;
    int lastSpeed;
    /**
     * Upper bound in ms on every burst after the first; the opening burst is capped at 600
     * instead.
     */
    int trackTime = 500;

    /**
     * Created without a looper argument, so it binds to the looper of the thread that constructs
     * the helper, and both runnables run there.
     */
    private Handler mainHandler = new Handler();

    private StopRotateRunnable stopRotateRunnable;
    private ChangeTrackStateRunnable changeTrackStateRunnable;

    /**
     * Called once per frame with the target's x center and a timestamp in ms; movePixel is the
     * signed offset from the image center, positive to the right. The arrow switch does not fall
     * through, so each frame runs one state's branch. An offset becomes an angle as |movePixel| /
     * imageHeight * 1.794, and a burst length in ms as angle * 1000 / angular speed.
     */
    public void updateTrackerCenter(float trackerCenter, int imageWidth, int imageHeight, long time) {
        float movePixel;
        double angleSpeed;
        int runtTimeMs;
        Log.i(TAG, "trackerState: " + trackerState);
        movePixel = trackerCenter - imageWidth / 2;
        switch (trackerState) {

            case Normal -> {
                // The dead zone is a tenth of the width, by integer division: at 1920x1080 a
                // center at 1500 gives movePixel 540 > 192, angle 540 / 1080 * 1.794 = 0.897, and
                // 897 ms, capped to 600.
                if (Math.abs(movePixel) > imageWidth / 10) {
                    //首次以固定角速度转动
                    lastAngleSpeed = 1.0;
                    lastSpeed = 1760;

                    double angle = Math.abs((double) movePixel / imageHeight * 1.794);

                    runtTimeMs = (int) (angle * 1000 / lastAngleSpeed);

                    trackerState = TrackerState.FirstTracking;
                    lastIsClockwise = movePixel > 0;
                    if (runtTimeMs > 600) {
                        runtTimeMs = 600;
                    }
                    // Speed 1760 is next to getSpeed(1.0 * 1.6), which yields 1759, so the opening
                    // burst sits on the same scale as later ones.
                    MotorStart motorStart = new MotorStart(1, 1760, 32, lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);

                    stopRotateRunnable = new StopRotateRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.FirstTracking);
                    // Handler runs messages in time order, so the stop goes out 5 ms before the
                    // state becomes FirstTrackStopped.
                    mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                    mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                } else {
                    // The target is already inside the dead zone, so there is no opening burst;
                    // drift measurement starts with this frame as the baseline.
                    trackerState = TrackerState.FirstTrackStopped;
                    lastTrackCenter = trackerCenter;
                    lastTrackTime = time;
                    frameCount = 1;
                }
            }

            case FirstTrackStopped -> {
                // frameCount is still 0 only on the first frame after the opening burst, since
                // startTrack cleared it and the burst branch of Normal leaves it. If the target is
                // still beyond three tenths of the width on the side the burst turned toward, the
                // burst was too slow and a faster one starts at once.
                if (frameCount == 0) {
                    if ((lastIsClockwise && movePixel > imageWidth * 3 / 10)
                            || (!lastIsClockwise && movePixel < 0 && Math.abs(movePixel) > imageWidth * 3 / 10)) {
                        // The target's apparent angular speed in the frame since the startTrack
                        // baseline; adding the signed speed of the burst just run (positive when
                        // clockwise) gives the combined speed for the next burst.
                        angleSpeed = (trackerCenter - lastTrackCenter) * 1.794 * 1000.0 / (float) imageHeight
                                / (time - lastTrackTime);
                        double totalAngleSpeed = (lastIsClockwise ? 1 : -1) * lastAngleSpeed + angleSpeed;
                        lastTrackTime = time;
                        lastTrackCenter = trackerCenter;
                        lastAngleSpeed = getAngleSpeed(Math.abs(totalAngleSpeed));
                        lastSubdivision = getSubDivision(lastAngleSpeed);
                        lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                        trackerState = TrackerState.OtherTracking;
                        runtTimeMs = (int) (Math.abs((double) movePixel / imageHeight * 1.794) * 1000 / lastAngleSpeed);
                        // Reassigned only after totalAngleSpeed has used the direction of the
                        // burst that just ended.
                        lastIsClockwise = movePixel > 0;
                        Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                        Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                        Log.i(TAG, "lastXSpeed:" + lastSpeed);
                        Log.i(TAG, "time:" + runtTimeMs);
                        if (runtTimeMs > trackTime) {
                            runtTimeMs = trackTime;
                        }
                        MotorStart motorStart = new MotorStart(1, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                        MyWsManager.getInstance().sendData(motorStart);
                        stopRotateRunnable = new StopRotateRunnable();
                        changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                        mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                        mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                        break;
                    }
                }
                // Otherwise frames are counted; the first count only records a baseline.
                frameCount++;
                if (frameCount == 1) {
                    lastTrackCenter = trackerCenter;
                    lastTrackTime = time;
                    break;
                }
                //累计若干帧后再根据目标的移动计算角速度
                if (frameCount >= 6) {
                    Log.i(TAG, "centerX:" + trackerCenter);
                    Log.i(TAG, "lastTrackCenter:" + lastTrackCenter);
                    angleSpeed = (trackerCenter - lastTrackCenter) * 1.794 * 1000.0 / (float) imageHeight
                            / (time - lastTrackTime);
                    // A target left of center moving right, or right of center moving left, is
                    // drifting back toward the center by itself, so no burst is needed and the
                    // baseline restarts at this frame.
                    if (movePixel < 0 && angleSpeed > 0) {
                        frameCount = 1;
                        lastTrackCenter = trackerCenter;
                        lastTrackTime = time;
                    } else if (movePixel > 0 && angleSpeed < 0) {
                        frameCount = 1;
                        lastTrackCenter = trackerCenter;
                        lastTrackTime = time;
                    } else {
                        Log.i(TAG, "calculate angleSpeed:" + angleSpeed);
                        // Drifting outward and outside the dead zone starts a burst at the
                        // measured speed. Example at height 1080: 54 px in 500 ms gives 0.1794,
                        // speed getSpeed(0.287) = 315, and a 300 px offset gives 2777 ms, capped
                        // to 500. Inside the dead zone nothing is reset, so later frames measure
                        // over a longer interval from the same baseline.
                        if (Math.abs(movePixel) > imageWidth / 10) {
                            lastTrackTime = time;
                            lastTrackCenter = trackerCenter;
                            lastAngleSpeed = getAngleSpeed(Math.abs(angleSpeed));
                            lastSubdivision = getSubDivision(Math.abs(angleSpeed) * 1.6f);
                            lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                            lastIsClockwise = movePixel > 0;
                            runtTimeMs = (int) (Math.abs((double) movePixel / imageHeight * 1.794) * 1000 / lastAngleSpeed);
                            Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                            Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                            Log.i(TAG, "lastXSpeed:" + lastSpeed);
                            Log.i(TAG, "time:" + runtTimeMs);
                            if (runtTimeMs > trackTime) {
                                runtTimeMs = trackTime;
                            }
                            trackerState = TrackerState.OtherTracking;
                            MotorStart motorStart = new MotorStart(1, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                            MyWsManager.getInstance().sendData(motorStart);
                            stopRotateRunnable = new StopRotateRunnable();
                            changeTrackStateRunnable = new ChangeTrackStateRunnable(trackerState);
                            mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                            mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                        }
                    }
                }
            }

            case OtherTracking -> {
                Log.i(TAG,"lastIsClockwise: "+lastIsClockwise+", movePixel:"+movePixel+",  Threshold:"+(imageWidth * 1 / 10));
                // Any offset on the other side of center from the burst direction, with no dead
                // zone here, means the camera overshot. The pending stop is pulled forward to now,
                // and the pending change to OtherTrackStopped is replaced by one to
                // OtherTrackTooFastStopped 5 ms later.
                if ((lastIsClockwise && movePixel < 0) || (!lastIsClockwise && movePixel > 0)) {
                    Log.i(TAG, "降速或者反向了 ");
                    trackerState = TrackerState.OtherTrackTooFast;
                    if (stopRotateRunnable != null) {
                        mainHandler.removeCallbacks(stopRotateRunnable);
                    } else {
                        stopRotateRunnable = new StopRotateRunnable();
                    }
                    if (changeTrackStateRunnable != null) {
                        mainHandler.removeCallbacks(changeTrackStateRunnable);
                    }
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTrackTooFast);
                    mainHandler.post(stopRotateRunnable);
                    mainHandler.postDelayed(changeTrackStateRunnable, 5);
                }
            }

            case OtherTrackStoppedWait -> {
                //启动轨迹, 简历速度，启动一直到停止的判定。
                if (Math.abs(movePixel) > imageWidth / 10) {
                    trackerState = TrackerState.OtherTracking;
                    runtTimeMs = (int) (Math.abs((double) movePixel / imageHeight * 1.794) * 1000 / lastAngleSpeed);
                    lastIsClockwise = movePixel > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + runtTimeMs);
                    if (runtTimeMs > trackTime) {
                        runtTimeMs = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(1, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);
                    stopRotateRunnable = new StopRotateRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                    mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                }
            }

            case FirstTracking -> {
                // The opening burst only counts as an overshoot once the target is more than a
                // tenth of the width past center on the far side. The
                // ChangeTrackStateRunnable(FirstTracking) stays queued but then finds a different
                // state and does nothing, so only the lambda's 5 ms change applies.
                if ((lastIsClockwise && movePixel < 0 && Math.abs(movePixel) > imageWidth * 1 / 10)
                        || (!lastIsClockwise && movePixel > imageWidth * 1 / 10)) {
                    Log.i(TAG, "降速或者反向了 ");
                    trackerState = TrackerState.FirstTrackTooFast;
                    mainHandler.removeCallbacks(stopRotateRunnable);
                    mainHandler.post(stopRotateRunnable);
                    mainHandler.postDelayed(() -> {
                        if (trackerState == TrackerState.FirstTrackTooFast) {
                            trackerState = TrackerState.FirstTrackTooFastStopped;
                        }
                    }, 5);
                }
            }
            case OtherTrackStopped -> {
                // Entered 5 ms after a measured burst ends; the drift seen since the last baseline
                // plus the signed burst speed updates lastAngleSpeed and lastSpeed on every entry,
                // even when the target is inside the dead zone and the state only moves to
                // OtherTrackStoppedWait.
                angleSpeed = (trackerCenter - lastTrackCenter) * 1.794 * 1000.0 / (float) imageHeight
                        / (time - lastTrackTime);
                double totalAngleSpeed = (lastIsClockwise ? 1 : -1) * lastAngleSpeed + angleSpeed;
                lastTrackTime = time;
                lastTrackCenter = trackerCenter;
                lastAngleSpeed = getAngleSpeed(Math.abs(totalAngleSpeed));
                lastSubdivision = getSubDivision(lastAngleSpeed * 1.6f);
                lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                if (Math.abs(movePixel) > imageWidth / 10) {
                    //再次开始计算
                    trackerState = TrackerState.OtherTracking;
                    runtTimeMs = (int) (Math.abs((double) movePixel / imageHeight * 1.794) * 1000 / lastAngleSpeed);
                    lastIsClockwise = movePixel > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + runtTimeMs);
                    if (runtTimeMs > trackTime) {
                        runtTimeMs = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(1, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);
                    stopRotateRunnable = new StopRotateRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                    mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                } else {
                    trackerState = TrackerState.OtherTrackStoppedWait;
                }
            }
            case FirstTrackTooFastStopped, OtherTrackTooFastStopped -> {
                // After an overshoot stop, a target outside the dead zone gets a burst back toward
                // it at the last speed. Otherwise the state returns to FirstTrackStopped with this
                // frame as baseline, so the speed is measured afresh.
                if (Math.abs(movePixel) > imageWidth / 10) {
                    //启动轨迹, 简历速度，启动一直到停止的判定。
                    trackerState = TrackerState.OtherTracking;
                    runtTimeMs = (int) (Math.abs((double) movePixel / imageHeight * 1.794) * 1000 / lastAngleSpeed);
                    lastIsClockwise = movePixel > 0;;
                    Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + lastSpeed);
                    Log.i(TAG, "updateTrackerCenter:");
                    Log.i(TAG, "time:" + runtTimeMs);
                    if (runtTimeMs > trackTime) {
                        runtTimeMs = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(1, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);
                    stopRotateRunnable = new StopRotateRunnable();
                    mainHandler.postDelayed(stopRotateRunnable, runtTimeMs);
                    // Held in the field so a reversal can cancel it. The state check keeps it from
                    // overriding a later transition.
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(changeTrackStateRunnable, runtTimeMs + 5);
                } else {
                    trackerState = TrackerState.FirstTrackStopped;
                    lastTrackCenter = trackerCenter;
                    lastTrackTime = time;
                    frameCount = 1;
                }
            }
        }
    }

    /**
     * Clamps a speed magnitude into 0.09..29.09; since burst lengths divide by it, the lower bound
     * also keeps that divisor above zero.
     */
    public double getAngleSpeed(double angleSpeed) {
        return angleSpeed > 29.09 ? 29.09 : angleSpeed < 0.09 ? 0.09:angleSpeed;
    }

    /**
     * Returns 32 whatever the argument, the same value every MotorStart here gets as its third
     * argument; the result lands in lastSubdivision, which the code logs.
     */
    public int getSubDivision(double speed) {
        return 32;
    }

    /**
     * Scales by 32 * 58 * 16 / 27, about 1099.85, truncates and floors at 100: 1.6 gives 1759,
     * 0.09 * 1.6 gives 158, and 29.09 * 1.6 gives about 51191.
     */
    public int getSpeed(double speed) {
        int result = (int) (speed * 32 * 58 * 16 / 27);
        return result < 100 ? 100 : result;
    }

    /**
     * Sends MotorStop for motor 1; it is posted either at the end of a burst or at once to cut one
     * short.
     */
    public class StopRotateRunnable implements Runnable {
        @Override
        public void run() {
            MyWsManager.getInstance().sendData(new MotorStop(1));
        }
    }

    /**
     * Moves trackerState from a moving state to its stopped counterpart, but only if the state is
     * still the one captured at construction. A runnable left queued after an overshoot or
     * stopTrack therefore does nothing.
     */
    public class ChangeTrackStateRunnable implements Runnable {
        private TrackerState state;

        public ChangeTrackStateRunnable(TrackerState state) {
            this.state = state;
        }

        @Override
        public void run() {
            // A captured state without a case here, such as Normal, leaves trackerState unchanged.
            switch (state) {

                case OtherTrackTooFast -> {
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackTooFastStopped;
                    }
                }
                case FirstTracking -> {
                    if (trackerState == state) {
                        trackerState = TrackerState.FirstTrackStopped;
                    }
                }
                case OtherTracking -> {
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackStopped;
                    }
                }
                case FirstTrackTooFast -> {
                    if (trackerState == state) {
                        trackerState = TrackerState.FirstTrackTooFastStopped;
                    }
                }
            }

        }
    }
}
