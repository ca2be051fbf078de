/*
 * Request for interface id 11207 that carries an x and y pixel position, which defaults to 960 by
 * 540 when the no-argument constructor is used.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class PixelCoordinates extends BaseRequest {

    int xCenter = 960;
    int yCenter = 540;

    public PixelCoordinates() {
        interfaceId = 11207;
    }

    public PixelCoordinates(int xCenter, int yCenter) {
        // Chaining here means the id is set as well before the given position replaces the
        // defaults.
        this();
        this.xCenter = xCenter;
        this.yCenter = yCenter;
    }

}
