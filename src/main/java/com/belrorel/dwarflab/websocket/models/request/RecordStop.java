/*
 * Camera request for interface id 10009 whose only constructor requires the camera id.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class RecordStop extends CameraRequest {

    public RecordStop(int camId) {
        interfaceId = 10009;
        this.camId = camId;
    }
}
