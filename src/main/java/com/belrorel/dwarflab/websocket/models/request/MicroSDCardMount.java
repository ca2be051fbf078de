/*
 * Parameterless request whose only set value is the interface id 11409.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class MicroSDCardMount extends BaseRequest {

    public MicroSDCardMount() {
        interfaceId = 11409;
    }

}
