/*
 * Camera enable request for a given camera id under id 10000; binning stays 1 unless the
 * two-argument constructor or the setter changes it.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class CameraEnable extends CameraRequest {

    private int binning = 1;

    public CameraEnable(int camId) {
        interfaceId = 10000;
        this.camId = camId;
    }

    /**
     * Sets the interface id itself instead of chaining, so both constructors must be kept in step.
     */
    public CameraEnable(int camId, int binning) {
        interfaceId = 10000;
        this.camId = camId;
        this.binning = binning;
    }

    public int getBinning() {
        return binning;
    }

    public void setBinning(int binning) {
        this.binning = binning;
    }
}
