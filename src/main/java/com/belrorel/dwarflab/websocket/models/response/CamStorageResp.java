package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 * The camera's storage card: total size and available space, in GB.
 */
public class CamStorageResp extends BaseResponse {
    int size;
    int avail;

    public int getSize() {
        return size;
    }

    public int getAvail() {
        return avail;
    }
}
