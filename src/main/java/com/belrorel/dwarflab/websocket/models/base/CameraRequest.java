/*
 * Request aimed at one camera; Gson writes camId next to the interface id.
 */
package com.belrorel.dwarflab.websocket.models.base;

public class CameraRequest extends BaseRequest {
    /**
     * Left at 0 unless set.
     */
    protected int camId;

    public int getCamId() {
        return camId;
    }

    public void setCamId(int camId) {
        this.camId = camId;
    }
}
