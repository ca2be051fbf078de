/*
 * Request with no fields of its own; it only sets interface id 11411.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class WiFiThroughput extends BaseRequest {

    public WiFiThroughput() {
        interfaceId = 11411;
    }
}
