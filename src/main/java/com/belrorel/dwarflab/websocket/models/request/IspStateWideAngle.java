/*
 * Same shape as IspState, but with id 10217 and camId fixed at 1.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class IspStateWideAngle extends CameraRequest {

    public IspStateWideAngle() {
        interfaceId = 10217;
        camId = 1;
    }

}
