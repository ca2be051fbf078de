/*
 * Request for interface id 11012 that carries one int value, fixed when it is constructed.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class PSPDebugEnable extends BaseRequest {
    int value;

    public PSPDebugEnable(int value) {
        interfaceId = 11012;
        this.value = value;
    }
}
