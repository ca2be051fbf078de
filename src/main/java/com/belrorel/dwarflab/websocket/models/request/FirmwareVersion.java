/*
 * Parameterless request; the constructor only fixes the interface id at 11402.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class FirmwareVersion extends BaseRequest {

    public FirmwareVersion() {
        interfaceId = 11402;
    }
}
