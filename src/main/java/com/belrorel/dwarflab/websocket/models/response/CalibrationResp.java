/*
 * Holds one integer calibration value alongside the inherited response fields, with a matching
 * getter and setter.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class CalibrationResp extends BaseResponse {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
