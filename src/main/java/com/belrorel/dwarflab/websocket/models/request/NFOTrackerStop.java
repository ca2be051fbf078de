/*
 * Camera request without parameters; the constructor only fixes the id at 10034.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class NFOTrackerStop extends CameraRequest {

    public NFOTrackerStop() {
        interfaceId = 10034;
    }

}
