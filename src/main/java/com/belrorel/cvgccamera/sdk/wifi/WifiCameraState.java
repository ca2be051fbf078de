package com.belrorel.cvgccamera.sdk.wifi;

/**
 * State of one live stream of the device, as WifiCameraCommand reports it: the state constant and
 * whether the stream is working in it.
 */
public class WifiCameraState {
    /** Opening the stream. */
    public static final int STATE_CONNECTING = 0;
    /** Frames arrive and are shown. */
    public static final int STATE_PREVIEWING = 1;
    /** Frames arrive and are dropped until resumed. */
    public static final int STATE_PAUSED = 2;
    /** The stream is closed. */
    public static final int STATE_STOPPED = 3;
    /** The stream broke; it is opened again after a pause. */
    public static final int STATE_ERROR = 4;

    public final int state;
    public final boolean isOk;

    public WifiCameraState(int state, boolean isOk) {
        this.state = state;
        this.isOk = isOk;
    }

    @Override
    public String toString() {
        return "WifiCameraState{state=" + state + ", isOk=" + isOk + '}';
    }
}
