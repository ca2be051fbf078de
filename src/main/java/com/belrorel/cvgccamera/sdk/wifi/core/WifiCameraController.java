package com.belrorel.cvgccamera.sdk.wifi.core;

import android.graphics.Bitmap;

import com.belrorel.cvgccamera.sdk.common.FrameRateLogger;

import unnamed.FeatureFlag;
import unnamed.PreviewStatus;
import unnamed.WifiCameraFeatures;

/**
 * Forwards WifiCameraCommand events to one optional listener and notes state, frame and mode
 * events on the frame-rate observer.
 */
public class WifiCameraController extends FrameRateLogger implements WifiCameraCommand.OnCommandListener {

    public interface OnControlListener {
        void onProgress(int count, int size, float percent);
        void onStateChanged(int state, boolean isOk);
        void onFrame(int size, Bitmap bitmap);

        void onModeChanged(int mode, boolean isOk);
        void onItemReceived(PreviewStatus item);
    }

    public WifiCameraCommand command;
    public OnControlListener controlListener;

    public WifiCameraController(int streamId) {
        super(streamId);
    }
    @Override
    public void onStateChanged(int state, boolean isOk) {
        // The observer is marked before forwarding, so counting continues even when no listener is
        // set.
        frameRateObserver.markStateChanged();
        if (controlListener != null) {
            controlListener.onStateChanged(state, isOk);
        }
    }

    @Override
    public void onFrame(int size, Bitmap bitmap) {
        frameRateObserver.markFrame();
        if (controlListener != null) {
            controlListener.onFrame(size, bitmap);
        }
    }

    @Override
    public void onModeChanged(int mode, boolean isOk) {
        frameRateObserver.markModeChanged();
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
            // Frame-rate reports go out as onProgress(count = frameIndex, size = frameRate,
            // percent).
            controlListener.onProgress(frameIndex, frameRate, percent);
        }
    }

    @Override
    public FeatureFlag createLogger() {
        return WifiCameraFeatures.getWifiCameraFeature();
    }

    @Override
    public void configure() {
        // command exists only after configure(). The action methods below dereference it, so
        // calling them earlier throws NullPointerException.
        command = new WifiCameraCommand(streamId);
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
        this.controlListener = controlListener;
    }
}
