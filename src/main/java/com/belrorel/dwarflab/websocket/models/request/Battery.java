/*
 * Request with no fields beyond the fixed interface id 11003.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class Battery extends BaseRequest {

    public Battery() {
        interfaceId = 11003;
    }
}
