/*
 * Request with no parameters; constructing it only sets interface id 11401.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class FactoryReset extends BaseRequest {

    public FactoryReset() {
        interfaceId = 11401;
    }

}
