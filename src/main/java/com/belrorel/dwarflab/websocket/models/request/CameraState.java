/*
 * Camera state query under id 10022; the camId constructor chains to the default one, so the id is
 * set first.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class CameraState extends CameraRequest {

    public CameraState() {
        interfaceId = 10022;
    }

    public CameraState(int camId) {
        this();
        this.camId = camId;
    }
}
