/*
 * Camera request under id 11204; the camId constructor chains to the default one before it sets
 * the camera.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class GoToStop extends CameraRequest {

    public GoToStop() {
        interfaceId = 11204;
    }

    public GoToStop(int camId) {
        this();
        this.camId = camId;
    }
}
