package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

/**
 * Sets a camera's exposure time in seconds. max is the longest single exposure the request allows;
 * a request built from a value allows that value, so nothing is split into stacked frames.
 */
public class ExposureConfig extends CameraRequest {
    double value;
    double max;

    public ExposureConfig(int camId, double value) {
        interfaceId = BaseBean.INTERFACE_CONFIG_EXPOSURE;
        this.camId = camId;
        this.value = value;
        this.max = value;
    }

    public double getValue() {
        return value;
    }

    public double getMax() {
        return max;
    }
}
