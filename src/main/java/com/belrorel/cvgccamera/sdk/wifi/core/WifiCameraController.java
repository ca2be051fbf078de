/*
 * Links a WifiCameraCommand to an optional OnControlListener while keeping frameRateObserver in
 * step with the stream. configure builds the command for streamId and registers this controller as
 * its listener; the action methods use that command, so they need configure to have run first.
 * State, frame and mode events update the observer before being forwarded, and frame-rate results
 * go out as onProgress.
 */
package com.belrorel.cvgccamera.sdk.wifi.core;

import android.graphics.Bitmap;

import com.belrorel.cvgccamera.sdk.common.FrameRateLogger;

import unnamed.FeatureFlag;
import unnamed.PreviewStatus;
import unnamed.WifiCameraFeatures;

/**
 * Forwards WifiCameraCommand events to one optional listener; the frame-rate observer runs while
 * the stream works, counts its frames and starts again on a mode change.
 */
public class WifiCameraController extends FrameRateLogger implements WifiCameraCommand.OnCommandListener {

    /**
     * Callbacks arrive on whatever thread the command or observer calls from.
     */
    public interface OnControlListener {
        void onProgress(int count, int size, float percent);
        void onStateChanged(int state, boolean isOk);
        void onFrame(int size, Bitmap bitmap);

        void onModeChanged(int mode, boolean isOk);
        void onItemReceived(PreviewStatus item);
    }

    /**
     * Null until configure runs.
     */
    public WifiCameraCommand command;
    public OnControlListener controlListener;

    public WifiCameraController(int streamId) {
        super(streamId);
    }
    @Override
    public void onStateChanged(int state, boolean isOk) {
        // The observer is started or stopped before forwarding, so counting runs even when no
        // listener is set.
        if (isOk) {
            frameRateObserver.start();
        } else {
            frameRateObserver.stop();
        }
        if (controlListener != null) {
            controlListener.onStateChanged(state, isOk);
        }
    }

    @Override
    public void onFrame(int size, Bitmap bitmap) {
        // Every frame is counted before forwarding, whether or not a listener is set.
        frameRateObserver.recordFrame();
        if (controlListener != null) {
            controlListener.onFrame(size, bitmap);
        }
    }

    @Override
    public void onModeChanged(int mode, boolean isOk) {
        // A new mode starts a new measurement.
        frameRateObserver.stop();
        frameRateObserver.start();
        if (controlListener != null) {
            controlListener.onModeChanged(mode, isOk);
        }
    }

    @Override
    public void onItemReceived(PreviewStatus item) {
        if (controlListener != null) {
            controlListener.onItemReceived(item);
        }
    }

    @Override
    public void onFrameRate(int frameIndex, int frameRate, float percent) {
        if (controlListener != null) {
            // Arguments map in order: the frame index becomes count and the frame rate becomes
            // size.
            controlListener.onProgress(frameIndex, frameRate, percent);
        }
    }

    @Override
    public FeatureFlag createLogger() {
        return WifiCameraFeatures.getWifiCameraFlag();
    }

    @Override
    public void configure() {
        command = new WifiCameraCommand(streamId);
        // Registering this routes the command's events into the on-methods above.
        command.setOnCommandListener(this);
    }

    public void startAction() {
        command.startAction();
    }

    public void stopAction() {
        command.stopAction();
    }
    public void resumeAction() {
        command.resumeAction();
    }
    public void pauseAction() {
        command.pauseAction();
    }
    public void resetAction() {
        command.resetAction();
    }

    public void setOnControlListener(OnControlListener controlListener) {
        // Replaces any earlier listener; null stops forwarding, while the observer keeps counting.
        this.controlListener = controlListener;
    }
}
