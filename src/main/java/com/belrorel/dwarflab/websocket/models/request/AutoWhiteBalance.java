/*
 * Automatic white balance request under interface id 10212; each constructor calls the shorter one
 * first, so the id is always set before camera id and mode.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.AutoConfig;

public class AutoWhiteBalance extends AutoConfig {

    public AutoWhiteBalance() {
        interfaceId = 10212;
    }

    public AutoWhiteBalance(int camId) {
        this();
        this.camId = camId;
    }

    public AutoWhiteBalance(int camId, int mode) {
        this(camId);
        this.mode = mode;
    }
}
