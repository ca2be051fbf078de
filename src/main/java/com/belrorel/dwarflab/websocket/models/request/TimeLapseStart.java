package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.BaseBean;
import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

/**
 * Starts a time-lapse: one frame every interval seconds for duration seconds, saved under name.
 */
public class TimeLapseStart extends CameraRequest {
    int interval;
    int duration;
    String name;

    public TimeLapseStart(int interval, int duration) {
        interfaceId = BaseBean.INTERFACE_TIME_LAPSE_START;
        this.interval = interval;
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }
}
