/*
 * Request with no parameters whose constructor only fixes the id at 11008.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class IndicatorLightOff extends BaseRequest {

    public IndicatorLightOff() {
        interfaceId = 11008;
    }
}
