/*
 * Camera request with no fields of its own; it only sets interface id 10104.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class PanoramicPause extends CameraRequest {

    public PanoramicPause() {
        interfaceId = 10104;
    }
}
