package com.belrorel.dwarflab.websocket.models.response;

/**
 * Which dark frames exist for one binning: bit i of value is set when gain step i has one.
 */
public class DarkFrameInfoResp extends CameraResponse {
    int binning;
    int value;

    public int getBinning() {
        return binning;
    }

    public int getValue() {
        return value;
    }
}
