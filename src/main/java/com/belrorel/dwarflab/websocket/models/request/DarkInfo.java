/*
 * Request message that only sets its inherited interfaceId to 10039 on construction.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class DarkInfo extends CameraRequest {

    public DarkInfo() {
        this.interfaceId = 10039;
    }
}
