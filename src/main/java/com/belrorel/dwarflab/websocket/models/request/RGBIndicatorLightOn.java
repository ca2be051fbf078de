/*
 * Request with no fields of its own; it only sets interface id 11015.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class RGBIndicatorLightOn extends BaseRequest {

    public RGBIndicatorLightOn() {
        interfaceId = 11015;
    }
}
