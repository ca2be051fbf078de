/*
 * Request with no parameters beyond the fixed id 11408.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class MtpMode extends BaseRequest {

    public MtpMode() {
        interfaceId = 11408;
    }

}
