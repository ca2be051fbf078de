/*
 * Request with no fields of its own; it only sets interface id 11016.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class RGBIndicatorLightOff extends BaseRequest {

    public RGBIndicatorLightOff() {
        interfaceId = 11016;
    }
}
