/*
 * Camera request carrying only the fixed interface id 10012, with no parameters.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class BurstStop extends CameraRequest {

    public BurstStop() {
        interfaceId = 10012;
    }
}
