/*
 * ParamConfig for interface id 10208. The constructors chain, so value and camId are set only when
 * passed and otherwise keep what ParamConfig initialises.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class SharpnessConfig extends ParamConfig {

    public SharpnessConfig() {
        interfaceId = 10208;
    }

    public SharpnessConfig(int value) {
        this();
        this.value = value;
    }

    public SharpnessConfig(int camId, int value) {
        this(value);
        this.camId = camId;
    }
}
