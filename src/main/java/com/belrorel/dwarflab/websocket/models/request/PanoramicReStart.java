/*
 * Camera request with no fields of its own; it only sets interface id 10105.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class PanoramicReStart extends CameraRequest {

    public PanoramicReStart() {
        interfaceId = 10105;
    }
}
