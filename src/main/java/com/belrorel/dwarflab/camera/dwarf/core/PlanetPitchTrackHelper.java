/*
 * Drives motor 2 over the websocket so that a tracked point's vertical position, fed in frame by
 * frame through updateTrackerCenter, is pulled back toward the middle of the image. Each frame the
 * offset from centre is checked against a band of one tenth of the image height. Outside the band
 * a MotorStart is sent and a MotorStop is posted to the handler a few milliseconds later. Between
 * moves the drift rate is measured from saved centre/time pairs and turned into the next motor
 * speed. The trackerState machine carries all this across frames. startTrack must run first, and
 * stopTrack ends the session.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

public class PlanetPitchTrackHelper {
    private static final String TAG = "PitchTrackerHelper";

    /**
     * States named Tracking mean a timed move is in flight. Stopped and Wait states wait for
     * frames after a move. TooFast states follow an overshoot past centre. The default branch of
     * updateTrackerCenter ignores FirstTrackTooFast, OtherTrackTooFast and TrackFinish.
     */
    enum TrackerState {
        Normal,
        FirstTrackStopped,
        OtherTrackStopped,
        OtherTrackStoppedWait,
        FirstTracking,
        OtherTracking,
        FirstTrackTooFast,
        OtherTrackTooFast,
        FirstTrackTooFastStopped,
        OtherTrackTooFastStopped,
        TrackFinish
    }

    int subDivision = 2;
    double scale = 1831.0546875;
    /**
     * Clamped drift rate of the last move. Each move divides its angle by this to get its
     * duration, and drift measurements add it back to undo the motor's own contribution.
     */
    double lastAngleSpeed;
    int lastSubdivision;
    int lastSpeed;
    /**
     * lastTrackTime and lastTrackCenter form the baseline that drift rates are measured from.
     * startTrack sets the time from the wall clock, and later updates use the caller's
     * getPixelTime.
     */
    long lastTrackTime;
    float lastTrackCenter;
    float originTrackCenter;
    /**
     * Number of frames sampled while in FirstTrackStopped. A value of 0 means sampling has not
     * begun since startTrack reset it.
     */
    int frameCount;
    /**
     * Direction of the last MotorStart. It is true when the offset was positive, which is also
     * sent as direction 1.
     */
    boolean lastIsClockwise;
    /**
     * Upper limit in milliseconds on the move time in every move after the first; the first move
     * uses its own cap of 400.
     */
    int trackTime = 300;
    private TrackerState trackerState = TrackerState.Normal;
    /**
     * Bound to the Looper of the constructing thread, so all posted stops and state changes run
     * there and write trackerState alongside updateTrackerCenter.
     */
    private Handler mainHandler = new Handler();
    private StopPitchRunnable stopPitchRunnable;
    private ChangeTrackStateRunnable changeTrackStateRunnable;

    PlanetPitchTrackHelper() {
    }
    /**
     * Resets to Normal and takes the current centre as the baseline. Already posted runnables are
     * not cancelled here.
     */
    public void startTrack(float centerY, int imageHeight){
        trackerState = TrackerState.Normal;
        lastTrackTime = System.currentTimeMillis();
        lastTrackCenter = centerY;
        originTrackCenter = centerY;
        frameCount = 0;
    }

    /**
     * Setting TrackFinish first means any pending ChangeTrackStateRunnable finds a different state
     * and does nothing. A pending stop is pulled and posted at once, so the motor stops without
     * waiting for its timer.
     */
    public void stopTrack(){
        trackerState = TrackerState.TrackFinish;
        if(stopPitchRunnable != null){
            mainHandler.removeCallbacks(stopPitchRunnable);
        }else{
            stopPitchRunnable = new StopPitchRunnable();
        }
        mainHandler.post(stopPitchRunnable);
    }
    /**
     * Called once per frame. It acts on trackerState, may send a MotorStart and post its stop and
     * state change, and updates the shared baseline and rate fields.
     */
    public void updateTrackerCenter(float centerY, int imageHeight, long getPixelTime) {
        Log.i(TAG,"trackerState: "+trackerState);
        // imageHeight / 2 is integer division, so a height of 1001 puts the centre at 500.
        float centerOffset = centerY - imageHeight / 2;
        switch (trackerState) {
            case FirstTracking:
                // Overshoot test during the first move: the target has gone past centre by more
                // than a tenth of the height in the direction opposite the move. The clockwise
                // half works out to offset < -h/10.
                if ((lastIsClockwise && centerOffset < 0 && Math.abs(centerOffset) > imageHeight * 1 / 10) || (!lastIsClockwise && centerOffset > imageHeight * 1 / 10)) {
                    //首次追踪时漂移反向
                    Log.i(TAG, "反向了 ");
                    trackerState = TrackerState.FirstTrackTooFast;
                    if (stopPitchRunnable != null) {
                        mainHandler.removeCallbacks(stopPitchRunnable);
                    } else {
                        stopPitchRunnable = new StopPitchRunnable();
                    }
                    if (changeTrackStateRunnable != null) {
                        mainHandler.removeCallbacks(changeTrackStateRunnable);
                    }
                    // The stop goes out immediately instead of at its planned time. The lambda
                    // then moves to FirstTrackTooFastStopped 5 ms later unless the state has
                    // changed meanwhile.
                    mainHandler.post(stopPitchRunnable);
                    mainHandler.postDelayed(() -> {
                        if (trackerState == TrackerState.FirstTrackTooFast) {
                            trackerState = TrackerState.FirstTrackTooFastStopped;
                        }
                    }, 5);
                }
                break;
            case OtherTracking:
                // Later moves are stricter than the first: any crossing of centre, with no band,
                // counts as too fast and stops the motor at once.
                if ((lastIsClockwise && centerOffset < 0) || (!lastIsClockwise && centerOffset > 0)) {
                    //漂移太快，反向或者降速
                    Log.i(TAG, "降速或者反向了 ");
                    trackerState = TrackerState.OtherTrackTooFast;
                    if (stopPitchRunnable != null) {
                        mainHandler.removeCallbacks(stopPitchRunnable);
                    } else {
                        stopPitchRunnable = new StopPitchRunnable();
                    }
                    if (changeTrackStateRunnable != null) {
                        mainHandler.removeCallbacks(changeTrackStateRunnable);
                    }
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTrackTooFast);
                    mainHandler.post(stopPitchRunnable);
                    mainHandler.postDelayed(changeTrackStateRunnable, 5);
                }
                break;
            case Normal:
                // Worked case: h=1000, centerY=700 gives offset 200 > 100. The angle is
                // 0.2*1.794=0.3588, and with the assumed rate 1 the move lasts 358 ms, with the
                // stop at 358 and the state change at 359.
                if (centerOffset > imageHeight / 10 || centerOffset < -imageHeight / 10) {
                    //非正常漂移区域，准备做第一次追踪
                    lastAngleSpeed = 1;
                    double angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                    int time = (int) (angle * 1000 / lastAngleSpeed);
                    trackerState = TrackerState.FirstTracking;
                    boolean isClockwise = (centerOffset > 0);
                    lastIsClockwise = isClockwise;
                    // The first move has its own cap of 400 ms and does not use trackTime.
                    if (time > 400) {
                        time = 400;
                    }
                    // Fixed first speed. For comparison, getSpeed(1*1.6), the value the formula
                    // would give for the assumed rate, is 1759.
                    int speed = 1760;
                    lastSpeed = speed;
                    int subDivision = 32;
                    MotorStart motorStart = new MotorStart(2, speed, subDivision, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);
                    stopPitchRunnable = new StopPitchRunnable();

                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.FirstTracking);
                    // The state change is posted 1 ms after the stop, so it runs after the
                    // MotorStop has been sent. Its guard keeps it from overriding a state a frame
                    // set in between.
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);

                } else {
                    // The point is already inside the band, so no move is made. This frame becomes
                    // the sampling baseline with frameCount=1.
                    trackerState = TrackerState.FirstTrackStopped;
                    lastTrackCenter = centerY;
                    lastTrackTime = getPixelTime;
                    frameCount = 1;
                }
                break;
            case FirstTrackStopped:
                //第一个星球首次快速漂移后的稳定状态
                //如果需要计算angleSpeed
                if ((frameCount == 0) && ((lastIsClockwise && centerOffset > imageHeight * 3 / 10) || (!lastIsClockwise && centerOffset < 0 && centerOffset < -imageHeight * 3 / 10))) {
                    // Drift rate between the baseline and this frame: pixel change over height,
                    // times 1.794, times 1000 over the time difference.
                    double angleSpeed = (centerY - lastTrackCenter) * 1.794 * 1000 / (float) imageHeight / (getPixelTime - lastTrackTime);
                    //加上追踪改变的角速度
                    double completedAngleSpeed = angleSpeed;
                    // The measured rate includes the motor's own motion in lastIsClockwise's
                    // direction. Adding that rate back with that sign gives the target's own
                    // drift.
                    completedAngleSpeed += (lastIsClockwise ? 1 : -1) * lastAngleSpeed;
                    lastTrackTime = getPixelTime;
                    lastTrackCenter = centerY;

                    lastAngleSpeed = getAngleSpeed(Math.abs(completedAngleSpeed));
                    // The motor is driven at 1.6 times the clamped drift rate. The duration still
                    // uses the unscaled rate, and this move has a cap but no floor.
                    lastSubdivision = getSubDivision(lastAngleSpeed * 1.6f);
                    lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                    trackerState = TrackerState.OtherTracking;
                    double angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                    int time = (int) (angle * 1000 / lastAngleSpeed);
                    boolean isClockwise = (centerOffset > 0);
                    lastIsClockwise = isClockwise;
                    Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + time);
                    if (time > this.trackTime) {
                        time = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(2, lastSpeed, 32, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);

                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);

                } else {

                    // Sampling path. Frame 1 sets the baseline, frames 2 to 5 only count, and from
                    // frame 6 on the rate is measured over the whole window since the baseline.
                    frameCount++;
                    if (frameCount == 1) {
                        lastTrackCenter = centerY;
                        lastTrackTime = getPixelTime;
                    } else {
                        if (frameCount >= 6) {
                            Log.i(TAG, "centerY:" + centerY);
                            Log.i(TAG, "lastTrackCenter:" + lastTrackCenter);
                            double angleSpeed = (centerY - lastTrackCenter) * 1.794 * 1000 / (float) imageHeight / (getPixelTime - lastTrackTime);
                            // If the drift points back toward centre, the window restarts from
                            // this frame. A rate of exactly 0 passes this check.
                            if ((centerOffset < 0 && angleSpeed > 0) || (centerOffset > 0 && angleSpeed < 0)) {
                                //如果计算的角速度方向与当前偏差量方向不一样，则说明漂移太快，则停止等待下回再来
                                frameCount = 1;
                                lastTrackCenter = centerY;
                                lastTrackTime = getPixelTime;
                            } else {
                                Log.i(TAG, "calculate angleSpeed:" + angleSpeed);
                                // Worked case: h=1000, baseline 520 at t=1000, now 620 at t=2000.
                                // The offset is 120 and the rate is 100*1.794/1000=0.1794. The
                                // speed is getSpeed(0.28704)=315, and the time is
                                // 0.21528*1000/0.1794=1200, capped to 300. Inside the band,
                                // frameCount keeps growing on the same baseline.
                                if (centerOffset > imageHeight / 10 || centerOffset < -imageHeight / 10) {
                                    trackerState = TrackerState.OtherTracking;
                                    double angle;
                                    int time;
                                    lastTrackTime = getPixelTime;
                                    lastTrackCenter = centerY;

                                    lastAngleSpeed = getAngleSpeed(Math.abs(angleSpeed));
                                    lastSubdivision = getSubDivision(lastAngleSpeed * 1.6f);
                                    lastSpeed = getSpeed(lastAngleSpeed * 1.6f);

                                    boolean isClockwise = centerOffset > 0;
                                    lastIsClockwise = isClockwise;
                                    angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                                    time = (int) (angle * 1000 / lastAngleSpeed);
                                    // Here the move time has a floor of 200 ms and, as in the
                                    // other branches, a cap at trackTime.
                                    if (time < 200) {
                                        time = 200;
                                    }
                                    if (time > this.trackTime) {
                                        time = trackTime;
                                    }
                                    Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                                    Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                                    Log.i(TAG, "lastYSpeed:" + lastSpeed);
                                    Log.i(TAG, "time:" + time);

                                    MotorStart motorStart = new MotorStart(2, lastSpeed, 32, isClockwise ? 1 : 0);
                                    MyWsManager.getInstance().sendData(motorStart);

                                    stopPitchRunnable = new StopPitchRunnable();
                                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                                    mainHandler.postDelayed(stopPitchRunnable, time);
                                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);

                                }
                            }
                        }
                    }
                }
                break;
            case OtherTrackStopped: {
                //其他星球 快速漂移后的稳定状态
                double angleSpeed = (centerY - lastTrackCenter) * 1.794 * 1000 / (float) imageHeight / (getPixelTime - lastTrackTime);
                double completedAngleSpeed = angleSpeed;
                completedAngleSpeed += (lastIsClockwise ? 1 : -1) * lastAngleSpeed;
                lastTrackTime = getPixelTime;
                lastTrackCenter = centerY;

                lastAngleSpeed = getAngleSpeed(Math.abs(completedAngleSpeed));
                lastSubdivision = getSubDivision(Math.abs(completedAngleSpeed));
                lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                // The new rate and speed are stored whether or not a move follows, so
                // OtherTrackStoppedWait reuses them.
                if (centerOffset > imageHeight / 10 || centerOffset < -imageHeight / 10) {
                    trackerState = TrackerState.OtherTracking;
                    double angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                    int time = (int) (angle * 1000 / lastAngleSpeed);
                    boolean isClockwise = centerOffset > 0;
                    lastIsClockwise = isClockwise;
                    Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastYSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + time);
                    if (time > this.trackTime) {
                        time = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(2, lastSpeed, 32, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);

                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);
                } else {
                    // Inside the band nothing moves, and each later frame re-tests the band using
                    // the stored rate and speed.
                    trackerState = TrackerState.OtherTrackStoppedWait;
                }
                break;
            }
            case OtherTrackStoppedWait:
                // Unlike OtherTrackStopped, no new rate is measured here. The move reuses
                // lastAngleSpeed and lastSpeed.
                if (centerOffset > imageHeight / 10 || centerOffset < -imageHeight / 10) {
                    //非正常漂移区域，准备再次做追踪
                    trackerState = TrackerState.OtherTracking;
                    double angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                    int time = (int) (angle * 1000 / lastAngleSpeed);
                    boolean isClockwise = centerOffset > 0;
                    lastIsClockwise = isClockwise;
                    Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastYSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + time);
                    if (time > this.trackTime) {
                        time = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(2, lastSpeed, 32, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);

                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);

                }
                break;
            case FirstTrackTooFastStopped:
            case OtherTrackTooFastStopped:
                //停泊下来后，再次追踪
                if (centerOffset > imageHeight / 10 || centerOffset < -imageHeight / 10) {
                    //非正常漂移区域，准备再次做追踪
                    trackerState = TrackerState.OtherTracking;
                    // Retry after an overshoot with the rate and speed stored before it. After a
                    // first-move overshoot these are still 1 and 1760 from the Normal branch.
                    double angle = Math.abs((double) centerOffset / imageHeight) * 1.794;
                    int time = (int) (angle * 1000 / lastAngleSpeed);
                    boolean isClockwise = centerOffset > 0;
                    lastIsClockwise = isClockwise;
                    Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + time);
                    if (time > this.trackTime) {
                        time = trackTime;
                    }
                    MotorStart motorStart = new MotorStart(2, lastSpeed, 32, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(motorStart);

                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    // Here the state change trails the stop by 5 ms instead of 1.
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 5);
                } else {
                    // Back inside the band, a fresh sampling window starts from this frame, as in
                    // the Normal branch.
                    trackerState = TrackerState.FirstTrackStopped;
                    frameCount = 1;
                    lastTrackCenter = centerY;
                    lastTrackTime = getPixelTime;
                }
                break;
            // FirstTrackTooFast, OtherTrackTooFast and TrackFinish ignore frames until a posted
            // change or startTrack moves the state on.
            default:
                break;
        }
    }


    /**
     * Clamps a rate to the range 0.06 to 2.29. A NaN fails both comparisons and is returned
     * unchanged.
     */
    public double getAngleSpeed(double angleSpeed) {
        if (angleSpeed > 2.29) {
            return 2.29;
        }
        if (angleSpeed < 0.06) {
            return 0.06;
        }
        return angleSpeed;
    }

    /**
     * Computed in double arithmetic as angleSpeed*29696/27 and then truncated. For example, 0.096
     * gives 105 and 3.664 gives 4029, the speeds at the two clamp limits times 1.6.
     */
    public int getSpeed(double angleSpeed) {
        return (int) (angleSpeed * 32 * 58 * 16 / 27);
    }

    /**
     * The argument is ignored and 32 is always returned. Every MotorStart in updateTrackerCenter
     * passes 32 directly instead.
     */
    public int getSubDivision(double angleSpeed) {
        return 32;
    }

    /**
     * Sends MotorStop with the same first argument, 2, as every MotorStart here. One instance is
     * created per move, and stopTrack and the overshoot paths cancel and repost it.
     */
    public class StopPitchRunnable implements Runnable{
        @Override
        public void run() {
            MyWsManager.getInstance().sendData(new MotorStop(2));
        }
    }

    /**
     * Moves the machine from an in-flight state to its matching stopped state, but only if
     * trackerState still equals the state captured at construction.
     */
    public class ChangeTrackStateRunnable implements Runnable{

        private TrackerState state;

        public ChangeTrackStateRunnable(TrackerState state) {
            this.state = state;
        }

        @Override
        public void run() {
            switch (state){
                case FirstTracking:
                {
                    // This guard is what makes stale runs harmless after stopTrack or another
                    // transition, since they find a different state and leave it alone.
                    if (trackerState == state) {
                        trackerState = TrackerState.FirstTrackStopped;
                    }
                }
                break;
                case OtherTracking:
                {
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackStopped;
                    }
                }
                break;
                case OtherTrackTooFast:
                {
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackTooFastStopped;
                    }
                }
                break;
                case FirstTrackTooFast:{
                    if(trackerState == state){
                        trackerState = TrackerState.FirstTrackTooFastStopped;
                    }
                }
                break;
                default:
                    break;

            }
        }
    }


}
