/*
 * Request under id 10211 that starts autofocus on camera 0; the two-argument form sets mode to 1
 * and gives the point to focus on.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class AutoFocusStart  extends CameraRequest {

    int mode;
    int centerX;
    int centerY;

    public AutoFocusStart() {
        interfaceId = 10211;
        camId = 0;

    }

    public AutoFocusStart(int x, int y) {
        this();
        this.mode = 1;
        this.centerX = x;
        this.centerY = y;
    }

}
