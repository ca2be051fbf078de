package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class NFOTrackerStart extends  CameraRequest{
    int x;  // img frame x coordinate
    int y;  // img frame y coordinate

    /**
     * The only constructor, so both coordinates are always sent with id 10033.
     */
    public NFOTrackerStart(int x, int y) {
        interfaceId = 10033;
        this.x = x;
        this.y = y;
    }

}
