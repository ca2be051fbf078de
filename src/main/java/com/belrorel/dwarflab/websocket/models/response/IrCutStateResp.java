/*
 * Uses the same open/close IR-cut value as the camera variant, but extends the base response
 * directly, so it carries no camera id.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class IrCutStateResp extends BaseResponse {
    // value,0:close, 1:open
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
