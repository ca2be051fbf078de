/*
 * Camera request for interface id 10024 that always sets camId to 1 and carries an int index.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class Resolution extends CameraRequest {

    int index;

    public Resolution(int index) {
        interfaceId = 10024;
        camId = 1;
        this.index = index;
    }
}
