/*
 * Request with no fields of its own; it only sets interface id 11407.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class SystemOtherState extends BaseRequest {

    public SystemOtherState() {
        interfaceId = 11407;
    }
}
