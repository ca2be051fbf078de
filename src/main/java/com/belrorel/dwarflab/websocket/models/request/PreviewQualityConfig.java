/*
 * ParamConfig preset for interface id 10016 with max 100 and default 60; the int constructor also
 * sets value.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class PreviewQualityConfig extends ParamConfig {

    public PreviewQualityConfig() {
        interfaceId = 10016;
        max = 100;
        def = 60;
    }

    public PreviewQualityConfig(int value) {
        this();
        this.value = value;
    }
}
