/*
 * Brightness setting request under id 10204; the value goes in the inherited value field, and the
 * camera id is optional.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class BrightnessConfig extends ParamConfig {

    public BrightnessConfig() {
        interfaceId = 10204;
    }

    public BrightnessConfig(int value) {
        this();
        this.value = value;
    }

    public BrightnessConfig(int camId, int value) {
        this(value);
        this.camId = camId;
    }

}
