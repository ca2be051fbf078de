/*
 * ParamConfig for interface id 10206. The constructors chain, so value and camId are set only when
 * passed and otherwise keep what ParamConfig initialises.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class SaturationConfig extends ParamConfig {

    public SaturationConfig() {
        interfaceId = 10206;
    }

    public SaturationConfig(int value) {
        this();
        this.value = value;
    }

    public SaturationConfig(int camId, int value) {
        this(value);
        this.camId = camId;
    }
}
