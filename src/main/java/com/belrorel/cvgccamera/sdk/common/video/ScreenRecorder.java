/*
 * Records the screen to a video file by delegating to a ScreenVideoCreator and relaying its
 * outcomes to an OnScreenRecordListener. The constructor builds the creator with this object as
 * its callback, so setup, start, stop and isRecording pass straight through to it, and results
 * come back through the overridden callbacks. Each callback forwards to the matching listener
 * method, except state changes, which are ignored.
 */
package com.belrorel.cvgccamera.sdk.common.video;

import android.content.Context;
import android.util.Size;

import com.belrorel.cvgccamera.sdk.common.callback.ScreenShootProvider;

public class ScreenRecorder implements ScreenVideoCreator.OnCreateVideoListener {

    protected Context context;
    protected ScreenShootProvider screenShootProvider;
    protected ScreenVideoCreator videoCreator;
    protected OnScreenRecordListener listener;

    /**
     * The listener is used without a null check in every forwarding callback, so a null listener
     * fails on the first event.
     */
    public ScreenRecorder(Context context, ScreenShootProvider screenShootProvider, OnScreenRecordListener listener) {
        this.context = context;
        this.screenShootProvider = screenShootProvider;
        this.listener = listener;
        // Passing this registers the recorder as the creator's listener, and the builder's
        // setFrame receives 24.
        videoCreator = new ScreenVideoCreator.Builder(context, screenShootProvider, this)
                .setFrame(24)
                .build();
    }

    public void setup(String videoPath, Size videoSize) {
        videoCreator.setup(videoPath, videoSize);
    }

    public void start() {
        videoCreator.start();
    }

    public void stop() {
        videoCreator.stop();
    }

    public boolean isRecording() {
        return videoCreator.isRunning();
    }

    /**
     * State changes end here and are not passed to the listener.
     */
    @Override
    public void onStateChange(ScreenVideoCreator.State state) {
    }

    @Override
    public void onSetupSuccess() {
        listener.onSetupScreenRecordSuccess();
    }

    /**
     * The error message is dropped, so the listener learns only that setup failed, not why.
     */
    @Override
    public void onSetupError(String errMsg) {
        listener.onSetupScreenRecordError();
    }

    @Override
    public void onStartSuccess() {
        listener.onStartScreenRecordSuccess();
    }

    @Override
    public void onStartError(String errMsg) {
        listener.onStartScreenRecordError();
    }

    @Override
    public void onRunning(int seconds) {
        listener.onScreenRecordProgress(seconds);
    }

    @Override
    public void onCreateVideoSuccess(String path) {
        listener.onScreenRecordSuccess(path);
    }

    /**
     * As with the other errors, the message is discarded before the listener is told.
     */
    @Override
    public void onCreateVideoError(String errMsg) {
        listener.onScreenRecordError();
    }


    public interface OnScreenRecordListener {
        void onSetupScreenRecordSuccess();

        void onSetupScreenRecordError();

        void onStartScreenRecordSuccess();

        void onStartScreenRecordError();

        void onScreenRecordProgress(int seconds);

        void onScreenRecordSuccess(String videoPath);

        void onScreenRecordError();
    }
}
