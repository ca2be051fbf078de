/*
 * Reports whether a microSD card is mounted as one integer code.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
微SD卡是否已挂载
 */
public class MicroSDCardMountResp extends BaseResponse {
    /**
     * Compare value with this constant to test for a mounted card, since 1 is the mounted code.
     */
    public static final int HAVE_CARD = 1;
    // value: 0/1:未挂载/已挂载
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
