/*
 * Camera request with no fields of its own beyond interface id 10216.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class IrCutState extends CameraRequest {

    public IrCutState() {
        interfaceId = 10216;
    }

}
