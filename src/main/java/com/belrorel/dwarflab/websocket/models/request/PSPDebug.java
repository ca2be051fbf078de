/*
 * Request under id 11013 carrying one string, stored exactly as given by its only constructor.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class PSPDebug extends BaseRequest {

    String str;

    public PSPDebug(String str) {
        interfaceId = 11013;
        this.str = str;
    }

}
