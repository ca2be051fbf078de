/*
 * Reports firmware download progress as one code, 0 while downloading and 1 once finished, with
 * plain accessors.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class DownloadFirmwareViaRouterResp extends BaseResponse {

    // 0：downloading 1：download ok
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
