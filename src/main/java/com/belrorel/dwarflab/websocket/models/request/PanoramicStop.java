/*
 * Camera request with no fields of its own; it only sets interface id 10106.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class PanoramicStop extends CameraRequest {

    public PanoramicStop() {
        interfaceId = 10106;
    }
}
