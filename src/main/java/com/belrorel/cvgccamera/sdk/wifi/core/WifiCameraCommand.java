package com.belrorel.cvgccamera.sdk.wifi.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belrorel.cvgccamera.sdk.wifi.net.IPConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.PreviewStatus;

/**
 * One live stream of the device over Wi-Fi: reads the device's motion-JPEG stream
 * (http://&lt;device ip&gt;:8092/ mainstream for stream 0, secondstream for 1, guidestream for any
 * other; the ip is IPConfig's, which the app sets), cuts it into JPEG pictures, decodes each and
 * hands it to the listener on the main thread. A broken stream is opened again after a short wait
 * until closed.
 *
 * The listener's first argument is always this stream's id, as its callers read it:
 * onStateChanged(id, true) when the preview has started (the first picture arrived),
 * onFrame(id, picture) for each picture, onModeChanged(id, willRetry) when the stream has closed.
 * The actions follow the app's callers: resumeAction opens the stream (or resumes it after a
 * pause), pauseAction drops pictures until resumed, stopAction resumes a paused stream,
 * resetAction closes the stream, startAction closes it for good (the screen went away).
 */
public class WifiCameraCommand {

    public interface OnCommandListener {
        void onStateChanged(int streamId, boolean isOk);

        void onFrame(int streamId, Bitmap bitmap);

        void onModeChanged(int streamId, boolean isRetry);

        void onItemReceived(PreviewStatus item);
    }

    /** The outcome of a configuration command sent to the device. */
    public interface OnConfigCommandListener {
        void onResult(boolean isOk);
    }

    private static final int PORT = 8092;
    private static final long RETRY_DELAY_MS = 1000;

    private final int streamId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCommandListener listener;
    private volatile Thread worker;
    private volatile HttpURLConnection connection;
    private volatile boolean paused;

    public WifiCameraCommand(int streamId) {
        this.streamId = streamId;
    }

    public void setOnCommandListener(OnCommandListener listener) {
        this.listener = listener;
    }

    /** Opens the stream, or resumes it after a pause. */
    public synchronized void resumeAction() {
        paused = false;
        if (worker != null) {
            return;
        }
        Thread thread = new Thread(this::readLoop, "WifiCameraCommand-" + streamId);
        worker = thread;
        thread.start();
    }

    /** Pictures are dropped until the stream is resumed. */
    public void pauseAction() {
        paused = true;
    }

    /** Resumes a paused stream; a closed stream stays closed. */
    public void stopAction() {
        paused = false;
    }

    /** Closes the stream. */
    public synchronized void resetAction() {
        Thread thread = worker;
        worker = null;
        if (thread == null) {
            return;
        }
        thread.interrupt();
        HttpURLConnection open = connection;
        if (open != null) {
            open.disconnect();
        }
        postClosed(false);
        postItem(PreviewStatus.Free);
    }

    /** Closes the stream for good. */
    public void startAction() {
        resetAction();
    }

    private String streamPath() {
        if (streamId == 0) {
            return "mainstream";
        }
        return streamId == 1 ? "secondstream" : "guidestream";
    }

    private void readLoop() {
        Thread self = Thread.currentThread();
        while (worker == self) {
            try {
                URL url = new URL("http://" + IPConfig.getInstance().getIp() + ":" + PORT + "/" + streamPath());
                HttpURLConnection open = (HttpURLConnection) url.openConnection();
                open.setConnectTimeout(5000);
                open.setReadTimeout(10000);
                connection = open;
                try (InputStream in = new BufferedInputStream(open.getInputStream())) {
                    postItem(PreviewStatus.Prepared);
                    readFrames(in, self);
                } finally {
                    open.disconnect();
                    connection = null;
                }
            } catch (IOException e) {
                if (worker != self) {
                    return;
                }
                postClosed(true);
                postItem(PreviewStatus.Retrying);
            }
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Cuts the byte stream at the JPEG start (FF D8) and end (FF D9) markers. */
    private void readFrames(InputStream in, Thread self) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        boolean inFrame = false;
        boolean first = true;
        int previous = -1;
        int current;
        while (worker == self && (current = in.read()) != -1) {
            if (!inFrame) {
                if (previous == 0xFF && current == 0xD8) {
                    inFrame = true;
                    frame.reset();
                    frame.write(0xFF);
                    frame.write(0xD8);
                }
            } else {
                frame.write(current);
                if (previous == 0xFF && current == 0xD9) {
                    inFrame = false;
                    if (!paused) {
                        byte[] bytes = frame.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            if (first) {
                                first = false;
                                postStarted();
                                postItem(PreviewStatus.Previewing);
                            }
                            postFrame(bitmap);
                        }
                    }
                }
            }
            previous = current;
        }
    }

    private void postStarted() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onStateChanged(streamId, true);
            }
        });
    }

    private void postClosed(boolean willRetry) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onModeChanged(streamId, willRetry);
            }
        });
    }

    private void postFrame(Bitmap bitmap) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFrame(streamId, bitmap);
            }
        });
    }

    private void postItem(PreviewStatus status) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onItemReceived(status);
            }
        });
    }
}
