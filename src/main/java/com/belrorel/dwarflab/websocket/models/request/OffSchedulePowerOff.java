/*
 * Request without parameters; its constructor only sets interface id 11007.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class OffSchedulePowerOff extends BaseRequest {

    public OffSchedulePowerOff() {
        interfaceId = 11007;
    }

}
