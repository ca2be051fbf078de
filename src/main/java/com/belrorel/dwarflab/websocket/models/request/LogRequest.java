/*
 * Request under id 11206 carrying an integer enable value; the no-argument constructor leaves it
 * at 0.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class LogRequest extends BaseRequest {

    int enable;

    public LogRequest() {
        interfaceId = 11206;
    }

    public LogRequest(int enable) {
        this();
        this.enable = enable;
    }
}
