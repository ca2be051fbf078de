/*
 * Request that switches a camera's exposure to automatic under interface id 10001, with camera id
 * and mode held in fields inherited from AutoConfig.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.AutoConfig;

public class AutoExposure extends AutoConfig {

    public AutoExposure() {
        interfaceId = 10001;
    }

    public AutoExposure(int camId) {
        this();
        this.camId = camId;
    }

    public AutoExposure(int camId, int mode) {
        this(camId);
        this.mode = mode;
    }

    public static final int AUTO_CONFIG_AUTO_MODE = 0;
    public static final int AUTO_CONFIG_WA_EXP_AUTO_MODE = 3;
}
