/*
 * Request with no fields of its own; it only sets interface id 11004.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class Shutdown extends BaseRequest {

    public Shutdown() {
        interfaceId = 11004;
    }
}
