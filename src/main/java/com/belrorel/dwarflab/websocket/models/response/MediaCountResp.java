package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 * 媒体文件数量
 */
public class MediaCountResp extends BaseResponse {
    /**
     * Number of media files, stored as received with no check against negative values.
     */
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
