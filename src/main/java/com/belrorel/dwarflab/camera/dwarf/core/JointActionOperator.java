/*
 * Turns a requested rotate and pitch amount into motor commands over the websocket, using motor 1
 * for rotation and motor 2 for pitch. Pulse counts come from the amount together with the
 * microstep and speed fields, and an axis is sent only when it needs at least 2 pulses. Pitch is
 * posted 10 ms after rotation on the handler, so the rotation command always goes first. move does
 * nothing while rotateAxisCount is positive.
 */
package com.belrorel.dwarflab.camera.dwarf.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import unnamed.GsonHolder;
import com.belrorel.dwarflab.websocket.MyWsManager;
import com.belrorel.dwarflab.websocket.models.request.MotorStart;
import com.belrorel.dwarflab.websocket.models.request.MotorStop;

public class JointActionOperator implements Handler.Callback {
    private static final String TAG = "JointActionOperator";
    int rotateAxisCount = 0;
    Object axisObj = new Object();
    int mStepX = 32;
    int mStepY = 32;
    int speedX = 8000;
    int speedY = 8000;

    public void move(float mRotate, float mPitch) {
        synchronized (axisObj) {
            Log.i(TAG, "rotateAxisCount: " + rotateAxisCount);
            if (rotateAxisCount > 0) {
                return;
            } else {
                rotateAxisCount = 0;
            }
        }
        //垂直和水平方向上运动都需要 先发送motor1 再发送motor2
        MotorStart rotateStart = new MotorStart(1, speedX, mStepX, mRotate > 0 ? 1 : 0, 2);
        // A positive amount gives direction 1, and zero or a negative amount gives 0; a zero
        // amount yields 0 pulses and is not sent.
        if (mRotate > 0) {
            rotateStart.setDirection(1);
        } else {
            rotateStart.setDirection(0);
        }
        // The durations are only logged; for mRotate 1.5 with the default fields, 1000 × 1.5 × 32
        // × 58 × 16 / (8000 × 1.8 × 15) ≈ 206 ms.
        int rotateDuration = (int) Math.round(1000f * Math.abs(mRotate) * mStepX * 58 * 16 / (speedX * 1.8f * 15));
        int pitchDuration = (int) Math.round(1000f * Math.abs(mPitch) * mStepY * 58 * 16 / (speedY * 1.8f * 15));
        // With mStepX 32, one unit is about 1100 pulses, so 1.5 gives 1650; amounts below about
        // 0.0014 round to fewer than 2 and that axis is skipped.
        int rotatePulse = (int) Math.round(Math.abs(mRotate) * mStepX * 58 * 16 / 27);
        int pitchPulse = (int) Math.round(Math.abs(mPitch) * mStepY * 58 * 16 / 27);
        Log.e(TAG, "move x: " + mRotate + ", mStepX: " + mStepX + ", speedX: " + speedX + ", rotateTime: " + rotateDuration + ", rotatePulse: " + rotatePulse);
        Log.e(TAG, "move y: " + mPitch + ", mStepY: " + mStepY + ", speedY: " + speedY + ", pitchTime: " + pitchDuration + ", pitchPulse: " + pitchPulse);

        MotorStart pitchStart = new MotorStart(2, speedY, mStepY, mPitch > 0 ? 1 : 0, 2);
        if (rotatePulse >= 2) {
            rotateStart.setPulse(rotatePulse);
            MyWsManager.getInstance().sendData(rotateStart);
        }

        if (pitchPulse >= 2) {
            // The lambda captures pitchStart and pitchPulse, so each delayed send carries the
            // values from its own call.
            mainHandler.postDelayed(() -> {
                pitchStart.setPulse(pitchPulse);
                MyWsManager.getInstance().sendData(pitchStart);
            }, 10);
        }

    }

    /**
     * These send a stop for motor 1 and motor 2 respectively, and log the request as JSON.
     */
    private Runnable stopRotateRunnable=new Runnable() {
        @Override
        public void run() {
            MotorStop stop=new MotorStop(1);
            Log.e(TAG, "stopRotateRunnable: "+ GsonHolder.format(stop));
            MyWsManager.getInstance().sendData(stop);
        }
    };
    private Runnable stopPitchRunnable=new Runnable() {
        @Override
        public void run() {
            MotorStop stop=new MotorStop(2);
            Log.e(TAG, "stopPitchRunnable: "+ GsonHolder.format(stop));
            MyWsManager.getInstance().sendData(stop);
        }
    };

    /**
     * Built on the constructing thread's Looper, so the operator must be created on a thread that
     * has one; posted runnables run there.
     */
    private Handler mainHandler = new Handler(this::handleMessage);

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Returning false means no message is handled here; the handler is used only for posted
        // runnables.
        return false;
    }
}
