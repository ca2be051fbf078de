/*
 * Camera request for interface id 10020 that carries a single int source, chosen at construction.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class RawSource extends CameraRequest {

    int source;

    public RawSource(int source) {
        interfaceId = 10020;
        this.source = source;
    }
}
