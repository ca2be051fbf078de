/*
 * Request with no fields of its own; it only sets interface id 11410.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class SoftwareVersion extends BaseRequest {

    public SoftwareVersion() {
        interfaceId = 11410;
    }
}
