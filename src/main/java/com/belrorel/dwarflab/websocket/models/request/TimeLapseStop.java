/*
 * Camera request for interface id 10019 whose only constructor requires the camera id to act on.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class TimeLapseStop extends CameraRequest {

    public TimeLapseStop(int camId) {
        interfaceId = 10019;
        this.camId = camId;
    }
}
