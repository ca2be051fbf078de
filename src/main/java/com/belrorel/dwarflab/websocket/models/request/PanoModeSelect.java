package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.BaseRequest;

/**
 * Turns panorama mode on (1) or off (0).
 */
public class PanoModeSelect extends BaseRequest {
    int select;

    public PanoModeSelect(int select) {
        interfaceId = BaseBean.INTERFACE_PANO_MODE_SELECT;
        this.select = select;
    }
}
