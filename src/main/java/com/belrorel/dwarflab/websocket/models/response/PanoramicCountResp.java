/*
 * Camera response giving the panoramic count for the camera named by the inherited camId.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class PanoramicCountResp extends CameraResponse {

    // value camera panoramic count
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
