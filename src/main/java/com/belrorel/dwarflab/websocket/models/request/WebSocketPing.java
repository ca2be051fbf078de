/*
 * Camera request with no fields of its own; it only sets interface id 10021.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class WebSocketPing extends CameraRequest {

    public WebSocketPing() {
        interfaceId = 10021;
    }
}
