package com.belrorel.dwarflab.websocket.models.response;

/**
 * Progress of a RAW capture: currentCount of totalCount frames, with the exposure (seconds) and
 * gain in use when the camera reports them.
 */
public class RawCountResponse extends CameraResponse {
    int currentCount;
    int totalCount;
    Double exp;
    Integer gain;

    public int getCurrentCount() {
        return currentCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Double getExp() {
        return exp;
    }

    public Integer getGain() {
        return gain;
    }
}
