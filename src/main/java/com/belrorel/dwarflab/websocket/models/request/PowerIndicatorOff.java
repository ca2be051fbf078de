/*
 * Request with no fields of its own; it only sets interface id 11010.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class PowerIndicatorOff extends BaseRequest {

    public PowerIndicatorOff() {
        interfaceId = 11010;
    }
}
