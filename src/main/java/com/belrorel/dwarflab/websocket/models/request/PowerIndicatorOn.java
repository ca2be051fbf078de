/*
 * Request with no fields of its own; it only sets interface id 11009.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class PowerIndicatorOn extends BaseRequest {

    public PowerIndicatorOn() {
        interfaceId = 11009;
    }
}
