package com.belrorel.dwarflab.websocket.models.response;

/**
 * The box the tracker follows on one camera, in preview pixels.
 */
public class TrackerStartResponse extends CameraResponse {
    int x;
    int y;
    int w;
    int h;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
