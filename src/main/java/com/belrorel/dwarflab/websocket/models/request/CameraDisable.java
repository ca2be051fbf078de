/*
 * Request that names one camera by its id under the fixed interface id 10017.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class CameraDisable extends CameraRequest {

    public CameraDisable(int id){
        interfaceId = 10017;
        camId = id;
    }
}
