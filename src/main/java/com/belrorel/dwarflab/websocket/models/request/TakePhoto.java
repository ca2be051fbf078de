package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

/**
 * Takes photos on one camera: mode 0 a single shot, 1 a burst of count shots, saved under path.
 */
public class TakePhoto extends CameraRequest {
    int mode;
    int count;
    String path;

    public TakePhoto(int camId, int mode, int count, String path) {
        interfaceId = BaseBean.INTERFACE_PHOTO;
        this.camId = camId;
        this.mode = mode;
        this.count = count;
        this.path = path;
    }
}
