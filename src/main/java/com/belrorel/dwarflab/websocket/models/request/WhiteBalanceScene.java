/*
 * Camera request for interface id 10213 that holds an int mode, set through the constructors or
 * later through setMode. The two-argument form chains through the one-argument form and also sets
 * camId; without it, mode stays 0.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class WhiteBalanceScene extends CameraRequest {

    int mode;

    public WhiteBalanceScene() {
        interfaceId = 10213;
    }

    public WhiteBalanceScene(int mode) {
        this();
        this.mode = mode;
    }

    public WhiteBalanceScene(int camId, int mode) {
        this(mode);
        this.camId = camId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
