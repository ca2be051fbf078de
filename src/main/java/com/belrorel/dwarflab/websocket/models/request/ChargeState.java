/*
 * Parameterless request that only fixes the interface id at 11011.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class ChargeState extends BaseRequest {
    public ChargeState() {
        interfaceId = 11011;
    }
}
