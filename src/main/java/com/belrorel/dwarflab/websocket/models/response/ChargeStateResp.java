package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

/**
 *  电源充电状态
 */
public class ChargeStateResp extends BaseResponse {
    // value:  0 no charge,1 trickle charge,2 rapid charge
    int value;

    /**
     * Codes outside 0-2 are returned unchanged.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
