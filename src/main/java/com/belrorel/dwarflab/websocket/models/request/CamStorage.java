/*
 * Request without parameters; only the interface id 11405 is set.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class CamStorage extends BaseRequest {

    public CamStorage() {
        interfaceId = 11405;
    }

}
