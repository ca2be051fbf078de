/*
 * Camera request with no fields of its own; only its interface id, 10031, is set here.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class AutoFocusAstro extends CameraRequest {

    public AutoFocusAstro() {
        interfaceId = 10031;
    }
}
