/*
 * ParamConfig preset for interface id 10214 with a range of 2800 to 7500 and a starting value of
 * 2800. The constructors chain, so camId and value are overridden only when passed.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class WhiteBalanceConfig extends ParamConfig {

    public WhiteBalanceConfig() {
        interfaceId = 10214;
        min = 2800;
        max = 7500;
        value = 2800;
    }

    public WhiteBalanceConfig(int camId) {
        this();
        this.camId = camId;
    }

    public WhiteBalanceConfig(int camId, int value) {
        this(camId);
        this.value = value;
    }
}
