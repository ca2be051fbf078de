/*
 * Camera request with only interface id 10215 set; camId keeps its inherited default.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class IspState extends CameraRequest {

    public IspState() {
        interfaceId = 10215;
    }

}
