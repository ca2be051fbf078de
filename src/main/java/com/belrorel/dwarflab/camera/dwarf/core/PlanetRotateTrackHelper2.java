/*
 * Drives motor 1 with MotorStart and MotorStop messages sent through MyWsManager so that a tracked
 * target's horizontal position stays near the image centre. A caller starts with startTrack,
 * passes each frame's target centre to updateTrackerCenter, and ends with stopTrack.
 * updateTrackerCenter is a state machine over TrackerState. When the target is more than a tenth
 * of the width off centre, it starts the motor toward the target and schedules a
 * StopRotateRunnable after a time derived from the offset. A ChangeTrackStateRunnable follows 5 ms
 * later and moves to the matching stopped state. In stopped states the code measures how fast the
 * target drifts between frames, corrects for the platform's own speed, and uses that estimate to
 * set the next motor speed and move time.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.os.Handler;
import android.util.Log;

import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

public class PlanetRotateTrackHelper2 {
    private static final String TAG = "RotateTrackHelper";
    /**
     * Speed estimate in the units of the move-time formula: offset divided by image height, times
     * 1.794, per second. Move times divide by it and measured drift is corrected by it.
     * getAngleSpeed keeps it within 0.09 to 29.09, except for the fixed 1 set before the first
     * move.
     */
    double lastAngleSpeed;
    int lastSubdivision;
    int lastSpeed;
    float originTrackCenter;
    /**
     * Baseline centre and timestamp that drift is measured from. They are reset when a measured
     * move starts and whenever a measurement window restarts.
     */
    float lastTrackCenter;
    long lastTrackTime;
    /**
     * Frames counted in FirstTrackStopped. It is 0 only after startTrack, which allows the
     * one-shot measurement after the first move. A value of 1 marks a fresh baseline, and 6 or
     * more allows a windowed measurement.
     */
    int frameCount;
    /**
     * Direction of the last motor start, true when the target was right of centre. It sets the
     * sign of the speed correction and decides which side counts as overshoot.
     */
    boolean lastIsClockwise;
    int subDivision = 2;
    double m = 1099;

    /**
     * Upper bound in ms on every move after the first one; the first move, started from Normal, is
     * capped at 600 ms instead.
     */
    int trackTime = 500;

    private TrackerState trackerState = TrackerState.Normal;

    /**
     * Bound to the looper of the thread that constructs the helper; every stop and state-change
     * runnable runs there.
     */
    private Handler mainHandler = new Handler();
    /**
     * Pending runnables are held in fields so that a reversal, startTrack or stopTrack can cancel
     * them.
     */
    private StopRotateRunnable stopRotateRunnable;
    private ChangeTrackStateRunnable changeTrackStateRunnable;

    PlanetRotateTrackHelper2() {
    }

    //移动平台开始跟踪
    public void startTrack(float centerX, int imageWidth, int imageHeight) {
        this.trackerState = TrackerState.Normal;
        this.lastTrackTime = System.currentTimeMillis();
        this.lastTrackCenter = centerX;
        this.originTrackCenter = centerX;
        this.frameCount = 0;
        if (this.stopRotateRunnable != null) {
            this.mainHandler.removeCallbacks(this.stopRotateRunnable);
            this.stopRotateRunnable = null;
        }
        if (this.changeTrackStateRunnable != null) {
            this.mainHandler.removeCallbacks(this.changeTrackStateRunnable);
            this.changeTrackStateRunnable = null;
        }
    }

    /**
     * Switches to TrackFinish, which ignores later frames, and posts a stop to run at once. An
     * already pending stop is removed and reposted immediately instead of waiting for its delay. A
     * pending ChangeTrackStateRunnable that runs later finds TrackFinish and does nothing.
     */
    public void stopTrack() {
        this.trackerState = TrackerState.TrackFinish;
        if (this.stopRotateRunnable != null) {
            this.mainHandler.removeCallbacks(this.stopRotateRunnable);
        } else {
            this.stopRotateRunnable = new StopRotateRunnable();
        }
        this.mainHandler.post(this.stopRotateRunnable);
        this.stopRotateRunnable = null;
    }

    public void updateTrackerCenter(float centerX, int imageWidth, int imageHeight, long getPixelTime) {
        Log.i(TAG, "trackerState: " + trackerState);
        // Positive when the target is right of centre. Both imageWidth / 2 and the imageWidth / 10
        // threshold are integer divisions: a 1920-wide frame gives a centre of 960 and a threshold
        // of 192 px.
        float pixelOffset = centerX - imageWidth / 2;
        switch (this.trackerState) {
            case Normal:
                //如果没有超过1/10个视频宽度，则等待第一个cost时间后单独计算出速度
                if (Math.abs(pixelOffset) > imageWidth / 10) {
                    // No measurement exists yet, so the move is sized with an assumed speed of 1.
                    // The motor runs at the fixed 1760, which is close to getSpeed(1 × 1.6) =
                    // 1759.
                    this.lastAngleSpeed = 1f; //写死个初始速度

                    //计算移动平台移动这个角度的时间
                    int moveTime = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / this.lastAngleSpeed);
                    // Example with a 1920×1080 frame and centerX 1400: the offset is 440, and 440
                    // / 1080 × 1.794 × 1000 / 1 ≈ 730 ms, which is then capped to 600 ms.
                    this.trackerState = TrackerState.FirstTracking;

                    //.. 开始移动
                    boolean isClockwise = pixelOffset > 0;
                    this.lastIsClockwise = isClockwise;
                    if (moveTime > 200 * 3) { moveTime = 200 * 3; }

                    this.lastSpeed = 1760;
                    MotorStart start = new MotorStart(1, this.lastSpeed, 32, isClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(start);
                    this.stopRotateRunnable = new StopRotateRunnable();
                    this.changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.FirstTracking);
                    // The stop fires after moveTime and the state change 5 ms later, so the
                    // stopped state is entered only after the stop has run.
                    this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime + 5);

                } else {
                    // The target is already near centre, so no blind move is made; this frame
                    // becomes the baseline for measuring drift.
                    this.trackerState = TrackerState.FirstTrackStopped;
                    this.lastTrackCenter = centerX;
                    this.lastTrackTime = getPixelTime;
                    this.frameCount = 1;
                }
                break;
            // The first branch is taken only while frameCount is still 0 from startTrack, right
            // after the first move. It also requires the target to be more than three tenths of
            // the width off centre on the side the motor turned toward. It then measures from the
            // startTrack baseline without waiting for more frames.
            case FirstTrackStopped:
                //第一次拍摄后计算角度速度
                if ((this.frameCount == 0) && ((this.lastIsClockwise && pixelOffset > imageWidth * 3 / 10) || (!this.lastIsClockwise && pixelOffset < 0 && Math.abs(pixelOffset) > imageWidth * 3 / 10))) {
                    //再次计算移动平台的移动角速度
                    double measuredAngleSpeed = (centerX - this.lastTrackCenter) * (double) 1.794 * 1000 / imageHeight / (getPixelTime - this.lastTrackTime);
                    // Image drift is relative to the rotating platform, so lastAngleSpeed is added
                    // when the motor turned in the positive direction and subtracted otherwise.
                    // For example, turning positive at 2 with a measured drift of -0.5 gives 1.5.
                    double correctedAngleSpeed = this.lastIsClockwise ? measuredAngleSpeed + this.lastAngleSpeed : measuredAngleSpeed - this.lastAngleSpeed;

                    this.lastTrackTime = getPixelTime;
                    this.lastTrackCenter = centerX;
                    this.lastAngleSpeed = getAngleSpeed(Math.abs(correctedAngleSpeed));
                    this.lastSubdivision = getSubDivision(this.lastAngleSpeed);
                    // Motor speed comes from 1.6 times the estimate, while the move time still
                    // divides by the unscaled estimate.
                    this.lastSpeed = getSpeed(this.lastAngleSpeed * 1.6f);
                    this.trackerState = TrackerState.OtherTracking;
                    //计算移动平台移动这个角度的时间
                    int moveTime2 = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / this.lastAngleSpeed);
                    this.lastIsClockwise = pixelOffset > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + this.lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + this.lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + this.lastSpeed);
                    Log.i(TAG, "time:" + moveTime2);
                    // Caps the move at trackTime; later moves are limited to 500 ms.
                    if (moveTime2 > trackTime) { moveTime2 = trackTime; }
                    MotorStart start = new MotorStart(1, this.lastSpeed, 32, this.lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(start);
                    this.stopRotateRunnable = new StopRotateRunnable();
                    this.changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime2);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime2 + 5);
                } else {
                    //累计几帧后再计算角速度
                    this.frameCount++;
                    // First frame of a window: record the baseline and wait for more frames.
                    if (this.frameCount == 1) {
                        this.lastTrackCenter = centerX;
                        this.lastTrackTime = getPixelTime;
                    } else if (frameCount >= 6) {
                        Log.i(TAG, "centerX:" + centerX);
                        Log.i(TAG, "lastTrackCenter:" + this.lastTrackCenter);
                        double measuredAngleSpeed = (centerX - this.lastTrackCenter) * (double) 1.794 * 1000 / imageHeight / (getPixelTime - this.lastTrackTime);
                        // The target is on one side of centre but drifting back toward it. The
                        // window restarts from this frame instead of the code chasing the target.
                        if (pixelOffset < 0 && measuredAngleSpeed > 0) {
                            frameCount = 1;
                            this.lastTrackCenter = centerX;
                            this.lastTrackTime = getPixelTime;
                        } else if (pixelOffset > 0 && measuredAngleSpeed < 0) {
                            frameCount = 1;
                            this.lastTrackCenter = centerX;
                            this.lastTrackTime = getPixelTime;
                        } else {
                            Log.i(TAG, "calculate angleSpeed:" + measuredAngleSpeed);
                            // Drift points away from centre or is zero. A move starts only past
                            // the threshold; otherwise frameCount keeps growing and later frames
                            // measure over a longer window from the same baseline.
                            if (Math.abs(pixelOffset) > imageWidth / 10) {
                                this.lastTrackTime = getPixelTime;
                                this.lastTrackCenter = centerX;
                                this.lastAngleSpeed = getAngleSpeed(Math.abs(measuredAngleSpeed));
                                this.lastSubdivision = getSubDivision(Math.abs(measuredAngleSpeed) * 1.6f);
                                this.lastSpeed = getSpeed(this.lastAngleSpeed * 1.6f);
                                this.lastIsClockwise = pixelOffset > 0;
                                int moveTime2 = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / lastAngleSpeed);
                                Log.i(TAG, "lastXAngleSpeed:" + this.lastAngleSpeed);
                                Log.i(TAG, "lastXSubdivision:" + this.lastSubdivision);
                                Log.i(TAG, "lastXSpeed:" + this.lastSpeed);
                                Log.i(TAG, "time:" + moveTime2);
                                if (moveTime2 > trackTime) { moveTime2 = trackTime; }
                                this.trackerState = TrackerState.OtherTracking;
                                MyWsManager.getInstance().sendData(new MotorStart(1, this.lastSpeed, 32, this.lastIsClockwise ? 1 : 0));

                                this.stopRotateRunnable = new StopRotateRunnable();
                                // The current state was just set to OtherTracking, so this
                                // runnable will turn it into OtherTrackStopped.
                                this.changeTrackStateRunnable = new ChangeTrackStateRunnable(this.trackerState);
                                this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime2);
                                this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime2 + 5);
                            }
                        }
                    }
                }
                break;
            // The target stayed near centre after a measured move. Nothing is re-measured here;
            // once the target passes the threshold, the previous estimate and motor speed are
            // reused.
            case OtherTrackStoppedWait:
                if (Math.abs(pixelOffset) > imageWidth / 10) {
                    //计算移动平台移动这个角度的时间
                    int moveTime = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / this.lastAngleSpeed);
                    this.trackerState = TrackerState.OtherTracking;

                    //.. 开始移动
                    this.lastIsClockwise = pixelOffset > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + this.lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + this.lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + this.lastSpeed);
                    Log.i(TAG, "time:" + moveTime);
                    if (moveTime > trackTime) { moveTime = trackTime; }

                    MotorStart start = new MotorStart(1, this.lastSpeed, 32, this.lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(start);
                    this.stopRotateRunnable = new StopRotateRunnable();
                    this.changeTrackStateRunnable =
                            new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime + 5);
                }
                break;
            case OtherTrackStopped: {
                //计算它的移动角速度
                double measuredAngleSpeed = (centerX - this.lastTrackCenter) * (double) 1.794 * 1000 / imageHeight / (getPixelTime - this.lastTrackTime);
                double correctedAngleSpeed = this.lastIsClockwise ? measuredAngleSpeed + this.lastAngleSpeed : measuredAngleSpeed - this.lastAngleSpeed;
                this.lastTrackTime = getPixelTime;
                this.lastTrackCenter = centerX;
                this.lastAngleSpeed = getAngleSpeed(Math.abs(correctedAngleSpeed));
                this.lastSubdivision = getSubDivision(this.lastAngleSpeed * 1.6f);
                this.lastSpeed = getSpeed(this.lastAngleSpeed * 1.6f);
                if (Math.abs(pixelOffset) > imageWidth / 10) {
                    this.trackerState = TrackerState.OtherTracking;
                    //计算移动平台移动这个角度的时间
                    int moveTime = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / this.lastAngleSpeed);
                    this.lastIsClockwise = pixelOffset > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + this.lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + this.lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + this.lastSpeed);
                    Log.i(TAG, "time:" + moveTime);
                    if (moveTime > trackTime) { moveTime = trackTime; }
                    MotorStart start = new MotorStart(1, this.lastSpeed, 32, this.lastIsClockwise ? 1 : 0);
                    MyWsManager.getInstance().sendData(start);
                    this.stopRotateRunnable = new StopRotateRunnable();
                    this.changeTrackStateRunnable =
                            new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime + 5);
                } else {
                    // Near centre, the new estimate is kept and later frames wait in
                    // OtherTrackStoppedWait.
                    this.trackerState = TrackerState.OtherTrackStoppedWait;
                }
                break;
            }
            // During the first move, the motor stops early only when the target has crossed to the
            // other side by more than the threshold.
            case FirstTracking:
                //目标反向或超出阈值时立即停下移动平台
                if ((this.lastIsClockwise && pixelOffset < 0 && Math.abs(pixelOffset) > imageWidth / 10)
                        || (!this.lastIsClockwise && pixelOffset > imageWidth / 10)) {
                    Log.i(TAG, "降速或者反向了 ");
                    this.trackerState = TrackerState.FirstTrackTooFast;
                    // Cancels the delayed stop and sends it now. The pending FirstTracking change
                    // will find another state and do nothing. The lambda below sets
                    // FirstTrackTooFastStopped after 5 ms if no other transition happened first.
                    this.mainHandler.removeCallbacks(this.stopRotateRunnable);
                    this.mainHandler.post(this.stopRotateRunnable);
                    this.mainHandler.postDelayed(() -> {
                        if (this.trackerState == TrackerState.FirstTrackTooFast) {
                            this.trackerState = TrackerState.FirstTrackTooFastStopped;
                        }
                    }, 5);
                }
                break;
            case OtherTracking:
                Log.i(TAG, "lastIsClockwise: " + this.lastIsClockwise + ", movePixel:" + pixelOffset + ",  Threshold:" + imageWidth / 10);
                //目标反向时立即停下移动平台
                if ((this.lastIsClockwise && pixelOffset < 0) || (!this.lastIsClockwise && pixelOffset > 0)) {
                    Log.i(TAG, "降速或者反向了 ");
                    this.trackerState = TrackerState.OtherTrackTooFast;
                    if (this.stopRotateRunnable != null) {
                        this.mainHandler.removeCallbacks(this.stopRotateRunnable);
                    } else {
                        this.stopRotateRunnable = new StopRotateRunnable();
                    }
                    if (this.changeTrackStateRunnable != null) {
                        this.mainHandler.removeCallbacks(this.changeTrackStateRunnable);
                    }
                    // Replaces the pending OtherTracking change so that, 5 ms after the immediate
                    // stop, the state becomes OtherTrackTooFastStopped.
                    this.changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTrackTooFast);
                    this.mainHandler.post(this.stopRotateRunnable);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, 5);
                }
                break;
            // Frames that arrive during the 5 ms between an early stop and its state change are
            // ignored.
            case FirstTrackTooFast:
            case OtherTrackTooFast:
                break;
            // After an early stop the estimate is not updated. A large offset moves again at the
            // old speed. A small offset falls back to FirstTrackStopped with a fresh baseline at
            // frameCount 1, so drift is re-measured over a window.
            case FirstTrackTooFastStopped:
            case OtherTrackTooFastStopped:
                if (Math.abs(pixelOffset) > imageWidth / 10) {
                    this.trackerState = TrackerState.OtherTracking;
                    //计算移动平台移动这个角度的时间
                    int moveTime = (int) (Math.abs((pixelOffset / (double) imageHeight) * 1.794) * 1000 / this.lastAngleSpeed);
                    this.lastIsClockwise = pixelOffset > 0;
                    Log.i(TAG, "lastXAngleSpeed:" + this.lastAngleSpeed);
                    Log.i(TAG, "lastXSubdivision:" + this.lastSubdivision);
                    Log.i(TAG, "lastXSpeed:" + this.lastSpeed);
                    Log.i(TAG, "updateTrackerCenter:");
                    Log.i(TAG, "time:" + moveTime);
                    if (moveTime > trackTime) { moveTime = trackTime; }
                    MyWsManager.getInstance().sendData(new MotorStart(1, this.lastSpeed, 32, this.lastIsClockwise ? 1 : 0));
                    this.stopRotateRunnable = new StopRotateRunnable();
                    this.mainHandler.postDelayed(this.stopRotateRunnable, moveTime);
                    // Held in the field so a reversal can cancel it. The state check keeps it from
                    // overriding a later transition.
                    this.changeTrackStateRunnable = new ChangeTrackStateRunnable(TrackerState.OtherTracking);
                    this.mainHandler.postDelayed(this.changeTrackStateRunnable, moveTime + 5);
                } else {
                    this.trackerState = TrackerState.FirstTrackStopped;
                    this.lastTrackCenter = centerX;
                    this.lastTrackTime = getPixelTime;
                    this.frameCount = 1;
                }
                break;
            // Frames are ignored until startTrack resets the state.
            case TrackFinish:
                break;
        }

    }

    /**
     * Clamps the estimate to the range 0.09 to 29.09. The lower bound keeps move times finite: a
     * 440 px offset on a 1080-high frame at 0.09 gives about 8120 ms before the 500 ms cap.
     */
    public double getAngleSpeed(double originalAngleSpeed) {
        double angleSpeed = originalAngleSpeed;
        if (angleSpeed > 29.09) {
            angleSpeed = 29.09;
        } else if (angleSpeed < 0.09) {
            angleSpeed = 0.09;
        }
        return angleSpeed;
    }

    public int getSpeed(double angleSpeed) {
        // Scales by 32 × 58 × 16 / 27 ≈ 1099.85 and truncates toward zero. Callers clamp first and
        // multiply by 1.6, so their smallest input is 0.144, which gives 158; the floor of 100
        // applies only to other inputs.
        int speed = (int) (angleSpeed * 32 * 58 * 16 / 27);
        if (speed < 100) {
            speed = 100;
        }
        return speed;
    }

    /**
     * Returns 32 whatever the input. The result is only stored in lastSubdivision and logged,
     * while the MotorStart calls pass 32 directly.
     */
    public int getSubDivision(double angleSpeed) {
        return 32;
    }

    /**
     * Sends a stop for motor 1. It is posted with a delay to end a move, or posted at once on a
     * reversal or stopTrack.
     */
    public class StopRotateRunnable implements Runnable {

        @Override
        public void run() {
            MyWsManager.getInstance().sendData(new MotorStop(1));
        }
    }

    /**
     * Turns a moving state into its stopped counterpart only when the helper is still in the state
     * this runnable was created with. A late run after a reversal, an early stop or stopTrack
     * leaves the newer state alone. A runnable created with any other state does nothing.
     */
    public class ChangeTrackStateRunnable implements Runnable {
        private TrackerState state;

        public ChangeTrackStateRunnable(TrackerState state) {
            this.state = state;
        }

        @Override
        public void run() {
            switch (this.state) {
                case FirstTracking:
                    if (PlanetRotateTrackHelper2.this.trackerState == this.state) {
                        PlanetRotateTrackHelper2.this.trackerState = TrackerState.FirstTrackStopped;
                    }
                    break;
                case OtherTracking:
                    if (PlanetRotateTrackHelper2.this.trackerState == this.state) {
                        PlanetRotateTrackHelper2.this.trackerState = TrackerState.OtherTrackStopped;
                    }
                    break;
                case FirstTrackTooFast:
                    if (PlanetRotateTrackHelper2.this.trackerState == this.state) {
                        PlanetRotateTrackHelper2.this.trackerState =
                                TrackerState.FirstTrackTooFastStopped;
                    }
                    break;
                case OtherTrackTooFast:
                    if (PlanetRotateTrackHelper2.this.trackerState == this.state) {
                        PlanetRotateTrackHelper2.this.trackerState =
                                TrackerState.OtherTrackTooFastStopped;
                    }
                    break;
            }
        }
    }

    /**
     * FirstTrack states cover the first move, which is sized with an assumed speed. OtherTrack
     * states cover moves sized from a measured estimate. Each group has moving, too-fast and
     * stopped variants.
     */
    enum TrackerState {
        Normal,                      //移动平台固定
        FirstTrackStopped,           //第一次移动平台移动停止
        OtherTrackStopped,           //第二次移动平台后面移动停止
        OtherTrackStoppedWait,       //第二次移动平台后面移动停止,等人进入中央像素
        FirstTracking,               //第一次移动平台移动中
        OtherTracking,               //第二次移动平台后面移动中
        FirstTrackTooFast,           //第一次移动平台速度太快
        OtherTrackTooFast,           //第二次移动平台速度太快
        FirstTrackTooFastStopped,    //第一次移动平台速度太快移动后停止
        OtherTrackTooFastStopped,    //第二次移动平台速度太快移动后停止
        TrackFinish;                 //移动平台追踪结束
    }

}
