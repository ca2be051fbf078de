/*
 * Contrast setting request under id 10205, storing the value and an optional camera id in
 * inherited ParamConfig fields.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class ContrastConfig extends ParamConfig {

    public ContrastConfig() {
        interfaceId = 10205;
    }

    public ContrastConfig(int value) {
        this();
        this.value = value;
    }

    public ContrastConfig(int camId, int value) {
        this(value);
        this.camId = camId;
    }
}
