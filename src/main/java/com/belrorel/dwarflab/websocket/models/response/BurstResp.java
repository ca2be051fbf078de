/*
 * Extends the camera response with a burst total and an open/close value, both exposed through
 * getters only.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class BurstResp extends CameraResponse {

    int total;
    // value 0:close,1:open
    int value;

    public int getTotal() {
        return total;
    }

    public int getValue() {
        return value;
    }
}
