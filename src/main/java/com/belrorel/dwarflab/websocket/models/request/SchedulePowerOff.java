/*
 * Request for interface id 11006 that carries an int time, which stays 0 when the no-argument
 * constructor is used.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class SchedulePowerOff extends BaseRequest {

    int time;

    public SchedulePowerOff() {
        interfaceId = 11006;
    }

    public SchedulePowerOff(int time) {
        this();
        this.time = time;
    }
}
