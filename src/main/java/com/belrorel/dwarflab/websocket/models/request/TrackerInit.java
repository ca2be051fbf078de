/*
 * Request with no fields of its own; it only sets interface id 11200.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class TrackerInit extends BaseRequest {

    public TrackerInit() {
        interfaceId = 11200;
    }
}
