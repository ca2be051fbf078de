/*
 * Hue setting request under id 10207, with the value and an optional camera id held in ParamConfig
 * fields.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class HueConfig extends ParamConfig {

    public HueConfig() {
        interfaceId = 10207;
    }

    public HueConfig(int value) {
        this();
        this.value = value;
    }

    public HueConfig(int camId, int value) {
        this(value);
        this.camId = camId;
    }
}
