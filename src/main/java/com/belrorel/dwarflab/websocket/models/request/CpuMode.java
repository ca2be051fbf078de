/*
 * Request carrying one integer mode under id 11406; the no-argument constructor leaves mode at 0.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class CpuMode extends BaseRequest {

    int mode;

    public CpuMode() {
        interfaceId = 11406;
    }

    public CpuMode(int mode) {
        this();
        this.mode = mode;
    }
}
