package com.belrorel.cvgccamera.sdk.wifi.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.belrorel.cvgccamera.sdk.wifi.WifiCameraState;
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
 * until stopped. States are WifiCameraState constants.
 */
public class WifiCameraCommand {

    public interface OnCommandListener {
        void onStateChanged(int state, boolean isOk);

        void onFrame(int size, Bitmap bitmap);

        void onModeChanged(int mode, boolean isOk);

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

    public synchronized void startAction() {
        if (worker != null) {
            return;
        }
        paused = false;
        Thread thread = new Thread(this::readLoop, "WifiCameraCommand-" + streamId);
        worker = thread;
        thread.start();
    }

    public synchronized void stopAction() {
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
        postState(WifiCameraState.STATE_STOPPED, true);
        postItem(PreviewStatus.Free);
    }

    public void pauseAction() {
        if (worker != null && !paused) {
            paused = true;
            postState(WifiCameraState.STATE_PAUSED, true);
        }
    }

    public void resumeAction() {
        if (worker != null && paused) {
            paused = false;
            postState(WifiCameraState.STATE_PREVIEWING, true);
        }
    }

    public void resetAction() {
        stopAction();
        startAction();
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
            postState(WifiCameraState.STATE_CONNECTING, true);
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
                postState(WifiCameraState.STATE_ERROR, false);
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
                                postState(WifiCameraState.STATE_PREVIEWING, true);
                                postItem(PreviewStatus.Previewing);
                            }
                            postFrame(bytes.length, bitmap);
                        }
                    }
                }
            }
            previous = current;
        }
    }

    private void postState(int state, boolean isOk) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onStateChanged(state, isOk);
            }
        });
    }

    private void postFrame(int size, Bitmap bitmap) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onFrame(size, bitmap);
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
