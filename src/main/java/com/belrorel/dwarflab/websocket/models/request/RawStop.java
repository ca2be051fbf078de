/*
 * Camera request with no fields of its own; it only sets interface id 10015.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class RawStop extends CameraRequest {

    public RawStop() {
        interfaceId = 10015;
    }
}
