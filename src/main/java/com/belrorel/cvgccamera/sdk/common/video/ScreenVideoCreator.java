package com.belrorel.cvgccamera.sdk.common.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import com.belrorel.cvgccamera.sdk.common.callback.ScreenShootProvider;

import java.nio.ByteBuffer;

/**
 * Makes an MP4 video from screenshots: setup prepares an H.264 encoder of the given size for the
 * file; start draws one picture of the ScreenShootProvider per frame (at the frame rate) onto the
 * encoder and writes what it encodes; stop ends and closes the file. Listener calls arrive on the
 * main thread.
 */
public class ScreenVideoCreator {

    public enum State {
        Idle, Ready, Running, Stopped
    }

    public interface OnCreateVideoListener {
        void onStateChange(State state);

        void onSetupSuccess();

        void onSetupError(String errMsg);

        void onStartSuccess();

        void onStartError(String errMsg);

        void onRunning(int seconds);

        void onCreateVideoSuccess(String path);

        void onCreateVideoError(String errMsg);
    }

    public static class Builder {
        private final Context context;
        private final ScreenShootProvider provider;
        private final OnCreateVideoListener listener;
        private int frame = 24;

        public Builder(Context context, ScreenShootProvider provider, OnCreateVideoListener listener) {
            this.context = context;
            this.provider = provider;
            this.listener = listener;
        }

        public Builder setFrame(int frame) {
            this.frame = frame;
            return this;
        }

        public ScreenVideoCreator build() {
            return new ScreenVideoCreator(this);
        }
    }

    private final ScreenShootProvider provider;
    private final OnCreateVideoListener listener;
    private final int frame;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaCodec codec;
    private MediaMuxer muxer;
    private Surface surface;
    private String path;
    private int track = -1;
    private int frames;
    private Handler worker;
    private volatile boolean running;

    private ScreenVideoCreator(Builder builder) {
        provider = builder.provider;
        listener = builder.listener;
        frame = builder.frame;
    }

    public void setup(String videoPath, Size videoSize) {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, videoSize.getWidth(), videoSize.getHeight());
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, videoSize.getWidth() * videoSize.getHeight() * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frame);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            surface = codec.createInputSurface();
            muxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            path = videoPath;
            track = -1;
            notify(State.Ready, listener::onSetupSuccess);
        } catch (Exception e) {
            if (surface != null) surface.release();
            if (codec != null) codec.release();
            surface = null;
            codec = null;
            mainHandler.post(() -> listener.onSetupError(String.valueOf(e.getMessage())));
        }
    }

    public void start() {
        if (codec == null || running) {
            mainHandler.post(() -> listener.onStartError(codec == null ? "not set up" : "already running"));
            return;
        }
        codec.start();
        frames = 0;
        running = true;
        HandlerThread thread = new HandlerThread("ScreenVideoCreator");
        thread.start();
        worker = new Handler(thread.getLooper());
        worker.post(frameTask);
        notify(State.Running, listener::onStartSuccess);
    }

    public void stop() {
        if (!running) return;
        running = false;
        worker.post(() -> {
            try {
                codec.signalEndOfInputStream();
                drain(true);
                muxer.stop();
                mainHandler.post(() -> listener.onCreateVideoSuccess(path));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onCreateVideoError(String.valueOf(e.getMessage())));
            } finally {
                codec.release();
                muxer.release();
                surface.release();
                codec = null;
                worker.getLooper().quitSafely();
                notify(State.Stopped, () -> { });
            }
        });
    }

    public boolean isRunning() {
        return running;
    }

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            Bitmap bitmap = provider.provideScreenShoot();
            if (bitmap != null) {
                Canvas canvas = surface.lockHardwareCanvas();
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                surface.unlockCanvasAndPost(canvas);
            }
            drain(false);
            if (++frames % frame == 0) {
                int seconds = frames / frame;
                mainHandler.post(() -> listener.onRunning(seconds));
            }
            worker.postDelayed(this, 1000L / frame);
        }
    };

    /** Writes the encoded output; at the end waits for the end of the stream. */
    private void drain(boolean end) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, end ? 10_000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (end) continue;
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
                continue;
            }
            if (index < 0) continue;
            ByteBuffer buffer = codec.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                muxer.writeSampleData(track, buffer, info);
            }
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return;
        }
    }

    private void notify(State state, Runnable then) {
        mainHandler.post(() -> {
            listener.onStateChange(state);
            then.run();
        });
    }
}
