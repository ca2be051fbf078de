/*
 * Dark frame info request under id 10027; binning is 1 unless it is passed in or changed through
 * the setter.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class DarkFrameInfo extends CameraRequest {

    int binning;

    public DarkFrameInfo() {
        interfaceId = 10027;
        binning = 1;
    }

    public DarkFrameInfo(int binning) {
        this();
        this.binning = binning;
    }

    public int getBinning() {
        return binning;
    }

    public void setBinning(int binning) {
        this.binning = binning;
    }
}
