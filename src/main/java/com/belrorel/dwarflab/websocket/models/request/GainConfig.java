/*
 * Gain setting request under id 10005 that seeds value and range by camera: camera 0 gets value 0
 * in 0..240, any other id gets 64 in 64..8000.
 */
package com.belrorel.dwarflab.websocket.models.request;

public class GainConfig extends ParamConfig {

    public GainConfig() {
        interfaceId = 10005;
    }

    public GainConfig(int camId) {
        interfaceId = 10005;
        this.camId = camId;
        if(camId == 0){
            value = 0;
            min = 0;
            max = 240;
        } else {
            value = 64;
            min = 64;
            max = 8000;
        }
    }

    public GainConfig(int camId, int value) {
        this(camId);
        // Replaces the seeded value without checking it against min and max.
        this.value = value;
    }
}
