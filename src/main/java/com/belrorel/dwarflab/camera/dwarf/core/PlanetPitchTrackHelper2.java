/*
 * Keeps a moving target vertically centred by driving motor 2 in timed bursts over the websocket,
 * one camera frame at a time. startTrack resets the state machine. Each later call to
 * updateTrackerCenter measures the target's offset from mid-image and, depending on trackerState,
 * starts a move, measures drift, or cuts short a move that carried the target past the middle. A
 * move sends a MotorStart, then posts a StopPitchRunnable after the computed time and a
 * ChangeTrackStateRunnable just after it, which turns the running state into its stopped one.
 * Speed and direction of the last move stay in fields that later moves reuse, and stopTrack ends
 * the session.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

/**
 * All timing goes through mainHandler, so the runnables run on the looper of the thread that
 * constructed this object.
 */
public class PlanetPitchTrackHelper2 {
    private static final String                 TAG                  = "PitchTrackerHelper";
    /**
     * First* states belong to the first move after startTrack, Other* to later ones; *Tracking
     * means the motor runs, *Stopped that its time has elapsed, *TooFast that the target crossed
     * the middle and the move was stopped early.
     */
    enum          TrackerState {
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
        TrackFinish,
    }
    /**
     * Counts frames while in FirstTrackStopped: 1 marks the baseline frame and drift is measured
     * from 6 on; only startTrack sets it back to 0.
     */
    int           frameCount;
    float         originTrackCenter;
    /**
     * Time and centre of the baseline frame that drift speed is measured against.
     */
    long          lastTrackTime;
    float         lastTrackCenter;
    /**
     * Clamped by getAngleSpeed to [0.06, 2.29], so the offset-to-time divisions below never divide
     * by zero.
     */
    double        lastAngleSpeed;
    int           lastSubdivision;
    /**
     * Speed count from getSpeed, sent as the second MotorStart argument on every move after the
     * first.
     */
    int           lastSpeed;
    /**
     * True when the last move's offset was positive, sent as direction 1.
     */
    boolean       lastIsClockwise;
    int           subDivision          = 2;
    double m = 1831.0546875;
    /**
     * Cap in ms on moves after the first; the first move is capped at 400 instead.
     */
    int           trackTime            = 300;
    private TrackerState         trackerState = TrackerState.Normal;
    private Handler              mainHandler  = new Handler();
    /**
     * Last scheduled callbacks, kept so a running move can be cancelled with removeCallbacks.
     */
    private StopPitchRunnable    stopPitchRunnable;
    private ChangeTrackStateRunnable changeTrackStateRunnable;

    /**
     * Package-private, so only code in this package creates helpers.
     */
    PlanetPitchTrackHelper2() {}

    /**
     * Must precede the first updateTrackerCenter: the Normal state and frameCount 0 are what route
     * the first frames through the first-move logic.
     */
    public void startTrack(
            float        centerY,
            int        imageHeight
    ) {
        trackerState = TrackerState.Normal;
        lastTrackTime= System.currentTimeMillis();
        lastTrackCenter= centerY;
        originTrackCenter = centerY;
        frameCount=0;
    }


    /**
     * Sets TrackFinish, which updateTrackerCenter ignores, then cancels any pending stop and posts
     * it to run at once. A queued ChangeTrackStateRunnable still fires but finds TrackFinish and
     * leaves it.
     */
    public void stopTrack() {
        trackerState = TrackerState.TrackFinish;
        if (stopPitchRunnable != null) {
            mainHandler.removeCallbacks(stopPitchRunnable);
        } else {
            stopPitchRunnable = new StopPitchRunnable();
        }
        mainHandler.post(stopPitchRunnable);
    }
    /**
     * Per-frame entry point; getPixelTime differences divide the drift, so successive calls need
     * increasing timestamps from one clock. Every branch that starts a move sets the new state
     * before posting its callbacks.
     */
    public void updateTrackerCenter(
            float        centerY,
            int        imageHeight,
            long         getPixelTime
            )
    {
        Log.i(TAG, "trackerState: "+ trackerState);
        double angleSpeedNow;
        // Signed offset from mid-image; imageHeight / 2 is integer division, so a height of 1081
        // puts the middle at 540.
        float signY = centerY - imageHeight / 2;

        switch (trackerState) {
            case Normal:
                // Dead band of a tenth of the height, also integer division (1080 gives 108);
                // outside it the first move starts at unit angular speed.
                if (Math.abs(signY) > imageHeight / 10) {
                    lastAngleSpeed = 1;
                    lastSpeed = getSpeed(1.6f * lastAngleSpeed);
                    // Time scales the offset fraction: H=1000, signY=200 gives 1000*0.3588/1 = 358
                    // ms, under the 400 ms cap.
                    int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);
                    trackerState = TrackerState.FirstTracking;

                    // A positive offset maps to direction 1 and lastIsClockwise true; every later
                    // branch uses the same mapping.
                    int cameraDir = signY > 0 ? 1 : 0;
                    lastIsClockwise = cameraDir != 0;
                    if (time > 400) {
                        time = 400;
                    }
                    MotorStart motorStart = new MotorStart(2, (int) (32 * 55), 32, cameraDir);
                    MyWsManager.getInstance().sendData(motorStart);
                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.FirstTracking);
                    // The state change is posted 1 ms after the stop so it runs after it, and it
                    // moves FirstTracking to FirstTrackStopped only if nothing changed the state
                    // meanwhile.
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);

                } else {
                    // Already centred: skip the first move and take this frame as drift baseline,
                    // with frameCount 1 so the post-move check below is skipped.
                    trackerState = TrackerState.FirstTrackStopped;
                    lastTrackCenter = centerY;
                    lastTrackTime = getPixelTime;
                    frameCount = 1;
                }
                break;
            case TrackFinish:
                break;
            case FirstTrackStopped:
                // frameCount 0 here means the first frame after the first move. If the target is
                // still over three tenths of the height off on the side the motor moved toward,
                // the speed is re-estimated at once instead of waiting for drift frames.
                if (frameCount == 0) {
                    if ((lastIsClockwise && signY > imageHeight*3/10)
                            || (!lastIsClockwise && signY < 0 && Math.abs(signY)>imageHeight*3/10 )) {
                        // Drift scaled like the time formula: dy=50, H=1000, dt=500 gives
                        // 1794*50/1000/500 = 0.1794, to which the last move's speed, signed by its
                        // direction, is added.
                        angleSpeedNow = 1.794 * 1000 * (centerY - lastTrackCenter) / imageHeight / (getPixelTime - lastTrackTime);
                        double v = (lastIsClockwise ? 1 : -1) * lastAngleSpeed;
                        angleSpeedNow += v;
                        lastTrackTime = getPixelTime;
                        lastTrackCenter = centerY;
                        lastAngleSpeed = getAngleSpeed(Math.abs(angleSpeedNow));
                        lastSubdivision = getSubDivision(1.6f * lastAngleSpeed);
                        lastSpeed = getSpeed(1.6f * lastAngleSpeed);
                        trackerState = TrackerState.OtherTracking;
                        int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);
                        lastIsClockwise = signY > 0;

                        Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                        Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                        Log.i(TAG, "lastXSpeed:" + lastSpeed);
                        Log.i(TAG, "time:" + time);

                        if (time > trackTime) {
                            time = trackTime;
                        }
                        MotorStart motorStart = new MotorStart(2, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                        MyWsManager.getInstance().sendData(motorStart);
                        stopPitchRunnable = new StopPitchRunnable();
                        changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                        mainHandler.postDelayed(stopPitchRunnable, time);
                        mainHandler.postDelayed(changeTrackStateRunnable, time + 1);
                        break;
                    }
                }

                // Otherwise count frames: the first sets the baseline and five more pass before
                // drift is measured.
                frameCount++;
                if (frameCount == 1) {
                    lastTrackCenter = centerY;
                    lastTrackTime = getPixelTime;
                    break;
                }
                if (frameCount >= 6) {
                    Log.i(TAG, "centerY:" + centerY);
                    Log.i(TAG, "lastTrackCenter:" + lastTrackCenter);
                    angleSpeedNow = 1.794 * 1000 * (centerY - lastTrackCenter) / imageHeight / (getPixelTime - lastTrackTime);
                    // Drift toward the middle (negative offset with positive speed, or the
                    // reverse) restarts the baseline. Drift away while inside the dead band leaves
                    // baseline and count alone, so the next frame measures over a longer span.
                    if (signY < 0 && angleSpeedNow > 0 || (signY > 0 && angleSpeedNow < 0)) {
                        frameCount = 1;
                        lastTrackCenter = centerY;
                        lastTrackTime = getPixelTime;
                    } else {
                        Log.i(TAG, "calculate angleSpeed:" + angleSpeedNow);
                        if (Math.abs(signY) > imageHeight / 10) {
                            trackerState = TrackerState.OtherTracking;
                            lastTrackTime = getPixelTime;
                            lastTrackCenter = centerY;
                            // Only drift is used here, not the last move's speed, because the
                            // motor has been still since the baseline.
                            lastAngleSpeed = getAngleSpeed(Math.abs(angleSpeedNow));
                            lastSubdivision = getSubDivision(1.6f * lastAngleSpeed);
                            // Speed counts take 1.6 times the angle speed: an angle speed of 1
                            // gives getSpeed(1.6) = 1759.
                            lastSpeed = getSpeed(1.6f * lastAngleSpeed);
                            lastIsClockwise = signY > 0;
                            int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);
                            // This move has a floor of 200 ms and is capped at trackTime.
                            time = time < 200 ? 200 : time;
                            if (time > trackTime) {
                                time = trackTime;
                            }

                            Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                            Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                            Log.i(TAG, "lastYSpeed:" + lastSpeed);
                            Log.i(TAG, "time:" + time);

                            MotorStart motorStart = new MotorStart(2, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                            MyWsManager.getInstance().sendData(motorStart);
                            stopPitchRunnable = new StopPitchRunnable();
                            changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                            mainHandler.postDelayed(stopPitchRunnable, time);
                            mainHandler.postDelayed(changeTrackStateRunnable, time + 1);
                        }
                    }
                }
                break;
            case OtherTrackStopped:
                // Runs on every frame in this state: the speed is re-estimated from drift since
                // the stored baseline plus the signed last speed, then the baseline moves to this
                // frame, whether or not a new move follows.
                angleSpeedNow = 1.794 * 1000 * (centerY - lastTrackCenter) / imageHeight / (getPixelTime - lastTrackTime);
                double v = (lastIsClockwise ? 1 : -1) * lastAngleSpeed;
                angleSpeedNow += v;
                lastTrackTime = getPixelTime;
                lastTrackCenter = centerY;
                lastAngleSpeed = getAngleSpeed(Math.abs(angleSpeedNow));
                lastSubdivision = getSubDivision(lastAngleSpeed);
                lastSpeed = getSpeed(lastAngleSpeed * 1.6f);
                //若偏差中心点太多，再次跟踪
                if (Math.abs(signY) > imageHeight / 10) {
                        trackerState = TrackerState.OtherTracking;

                        int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);
                        lastIsClockwise = signY > 0;

                        Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                        Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                        Log.i(TAG, "lastYSpeed:" + lastSpeed);
                        Log.i(TAG, "time:" + time);

                        if (time > trackTime) {
                            time = trackTime;
                        }
                        MotorStart startPitch = new MotorStart(2, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                        MyWsManager.getInstance().sendData(startPitch);
                        stopPitchRunnable = new StopPitchRunnable();
                        changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                        mainHandler.postDelayed(stopPitchRunnable, time);
                        mainHandler.postDelayed(changeTrackStateRunnable, time + 1);
                    }
                else {
                        // Inside the dead band: wait, keeping the estimate just made for the next
                        // move.
                        trackerState = TrackerState.OtherTrackStoppedWait;
                }
                break;
            case OtherTrackStoppedWait:
                // Moves with the speed and count of the last estimate unchanged; only direction
                // and time follow the new offset.
                if (Math.abs(signY) > imageHeight / 10) {
                    trackerState = TrackerState.OtherTracking;

                    int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);

                    lastIsClockwise = signY > 0;

                    Log.i(TAG, "lastYAngleSpeed:" + lastAngleSpeed);
                    Log.i(TAG, "lastYSubdivision:" + lastSubdivision);
                    Log.i(TAG, "lastYSpeed:" + lastSpeed);
                    Log.i(TAG, "time:" + time);

                    if (time > trackTime) {
                        time = trackTime;
                    }
                    MotorStart startPitch = new MotorStart(2, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(startPitch);
                    stopPitchRunnable = new StopPitchRunnable();
                    changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    mainHandler.postDelayed(stopPitchRunnable, time);
                    mainHandler.postDelayed(changeTrackStateRunnable, time + 1);
                }
                break;
            case FirstTracking:
                // During the first move only a crossing past the middle by more than the dead band
                // counts as overshoot; a smaller one lets the move run out.
                if ((lastIsClockwise && signY < 0 && Math.abs(signY) > imageHeight / 10)
                        || (!lastIsClockwise && signY > imageHeight / 10)) {
                    Log.i(TAG, "反向了 ");
                    trackerState = TrackerState.FirstTrackTooFast;

                    // Both pending callbacks are cancelled so neither fires late, then the stop is
                    // posted at once; the else branch ensures post always receives a runnable.
                    if (stopPitchRunnable != null) {
                        mainHandler.removeCallbacks(stopPitchRunnable);
                    } else {
                        stopPitchRunnable = new StopPitchRunnable();
                    }
                    if (changeTrackStateRunnable != null) {
                        mainHandler.removeCallbacks(changeTrackStateRunnable);
                    }
                    mainHandler.post(stopPitchRunnable);
                    // After 5 ms, if the state is unchanged, the recovery branch further down
                    // takes over.
                    mainHandler.postDelayed(() -> {
                        if (trackerState == TrackerState.FirstTrackTooFast) {
                            trackerState = TrackerState.FirstTrackTooFastStopped;
                        }
                    }, 5);
                }
                break;
            case OtherTracking:
                //考虑更恶心情况：反方向，速度高了
                if ( ( lastIsClockwise && signY < 0)
                        || ( !lastIsClockwise && signY > 0)
                        ) {
                    // Unlike the first move, any crossing of the middle stops a later move, with
                    // no dead band; a fresh ChangeTrackStateRunnable performs the 5 ms switch.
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
            case OtherTrackTooFastStopped:
            case FirstTrackTooFastStopped:
                // Both aborted states share this branch: still outside the dead band, move back at
                // the last speed, with the state change 5 ms after the stop rather than 1.
                if (Math.abs(signY) > imageHeight / 10) {
                        trackerState = TrackerState.OtherTracking;
                        int time = (int) (1000 * Math.abs(1.794 * signY / (float) imageHeight) / lastAngleSpeed);

                        lastIsClockwise = signY > 0;

                        Log.i(TAG, "lastXAngleSpeed:" + lastAngleSpeed);
                        Log.i(TAG, "lastXSubdivision:" + lastSubdivision);
                        Log.i(TAG, "lastXSpeed:" + lastSpeed);
                        Log.i(TAG, "time:" + time);

                        if (time > trackTime) {
                            time = trackTime;
                        }
                        MotorStart motorStart = new MotorStart(2, lastSpeed, 32, lastIsClockwise ? 1 : 0);
                        MyWsManager.getInstance().sendData(motorStart);
                        stopPitchRunnable = new StopPitchRunnable();
                        changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                        mainHandler.postDelayed(stopPitchRunnable, time);
                        mainHandler.postDelayed(changeTrackStateRunnable, time + 5);
                }else {
                    // Close enough: return to drift measurement with this frame as baseline;
                    // frameCount 1 skips the post-first-move check.
                    frameCount = 1;
                    trackerState = TrackerState.FirstTrackStopped;
                    lastTrackCenter = centerY;
                    lastTrackTime = getPixelTime;
                }
                break;
        }
    }

    /**
     * Clamps to [0.06, 2.29]. NaN, from equal timestamps, gives 0.06.
     */
    public double getAngleSpeed(double angleSpeed) {
        // With the 1.6 factor used before getSpeed, these bounds keep speed counts between 105
        // (0.06) and 4029 (2.29).
        if (angleSpeed > 2.29d) {
            return 2.29;
        }
        if (angleSpeed < 0.06d || Double.isNaN(angleSpeed)) {
            return 0.06;
        }
        return angleSpeed;
    }
    /**
     * Multiplies by 32*58*16/27, about 1099.85, and truncates toward zero.
     */
    public int getSpeed(double angleSpeed) {
        return (int) (angleSpeed * 32.0 * 58.0 * 16.0 / 27.0);
    }
    public int getSubDivision(double angleSpeed) {
        return 32;
    }
    /**
     * Sends the stop command for motor 2; posting it at once or after the move time is what ends
     * every move.
     */
    public class StopPitchRunnable implements Runnable {

        @Override
        public void run() {
            //通知电机停止
            MyWsManager.getInstance().sendData(new MotorStop(2));
        }
    }
    /**
     * Moves a running or aborted state to its stopped counterpart only if trackerState still
     * equals the state given at construction, so a run after an abort, a later move or stopTrack
     * does nothing.
     */
    public class ChangeTrackStateRunnable implements Runnable {

        private TrackerState state;

        public ChangeTrackStateRunnable(TrackerState state) {
            this.state = state;

        }

        @Override
        public void run() {

            // Any other captured state leaves trackerState unchanged.
            switch (state) {
                case FirstTracking:
                    if (trackerState == state) {
                        trackerState = TrackerState.FirstTrackStopped;
                    }
                    break;
                case OtherTracking:
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackStopped;

                    }
                    break;
                case FirstTrackTooFast:
                    if (trackerState == state) {
                        trackerState = TrackerState.FirstTrackTooFastStopped;
                    }
                    break;
                case OtherTrackTooFast:
                    if (trackerState == state) {
                        trackerState = TrackerState.OtherTrackTooFastStopped;
                    }
                    break;
            }

        }
    }
}
