package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

/**
 * Starts recording on one camera into the file named path.
 */
public class RecordStart extends CameraRequest {
    String path;

    public RecordStart(int camId, String path) {
        interfaceId = BaseBean.INTERFACE_START_RECORD;
        this.camId = camId;
        this.path = path;
    }
}
