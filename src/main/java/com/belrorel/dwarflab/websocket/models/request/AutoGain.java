/*
 * Automatic gain request under interface id 10004; constructors chain so the camera id and then
 * the mode are layered onto the fixed id.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.AutoConfig;

public class AutoGain extends AutoConfig {

    public AutoGain() {
        interfaceId = 10004;
    }

    public AutoGain(int camId) {
        this();
        this.camId = camId;
    }

    public AutoGain(int camId, int mode) {
        this(camId);
        this.mode = mode;
    }
}
