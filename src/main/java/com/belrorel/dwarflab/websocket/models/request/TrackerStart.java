/*
 * Camera request for interface id 11201 that carries a camera id and a rectangle given as x, y, w
 * and h. The no-argument constructor leaves all four at 0 and keeps the inherited camId.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class TrackerStart extends CameraRequest {

    int x;
    int y;
    int w;
    int h;

    public TrackerStart() {
        interfaceId = 11201;
    }

    public TrackerStart(int camId, int x, int y, int w, int h) {
        this();
        this.camId = camId;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
