/*
 * Parameterless request that only fixes interface id 11400.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class OTAUpgrade extends BaseRequest {

    public OTAUpgrade() {
        interfaceId = 11400;
    }
}
