/*
 * Request under id 10203 that carries one integer value; the class offers the constants 0 and 3
 * for it, but the constructor does not check against them.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

public class IRCutConfig extends CameraRequest {

    public static final int IR_CUT_OPENED = 0;
    public static final int IR_CUT_CLOSED = 3;

    int value;

    public IRCutConfig (int value) {
        interfaceId = 10203;
        this.value = value;
    }

}
