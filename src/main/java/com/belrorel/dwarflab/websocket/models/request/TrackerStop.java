/*
 * Camera request for interface id 11202. The int constructor also sets camId; otherwise the
 * request keeps the value CameraRequest gives it.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class TrackerStop extends CameraRequest {

    public TrackerStop() {
        interfaceId = 11202;
    }

    public TrackerStop(int camId) {
        this();
        this.camId = camId;
    }
}
