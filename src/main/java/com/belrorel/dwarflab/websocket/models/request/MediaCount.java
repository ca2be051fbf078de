/*
 * Request without fields of its own; the constructor sets only id 11413.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

public class MediaCount extends BaseRequest {

    public MediaCount() {
        interfaceId = 11413;
    }

}
