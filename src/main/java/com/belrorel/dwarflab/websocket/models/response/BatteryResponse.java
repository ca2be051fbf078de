/*
 * Carries one integer battery value on top of the shared response fields, through a plain getter
 * and setter.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class BatteryResponse extends BaseResponse {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
