/*
 * Camera response carrying one IR-cut value for the camera named by the inherited camId: 0 closed,
 * 1 open.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class IrCutResp extends CameraResponse {
    // value,0:close, 1:open
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
