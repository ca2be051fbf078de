/*
 * Request with no fields of its own; it only sets interface id 11005.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class Reboot extends BaseRequest {

    public Reboot() {
        interfaceId = 11005;
    }
}
