/*
 * Camera response reporting the stacked raw count for the camera named by the inherited camId.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class RawStackedCountResp extends CameraResponse {

    int stackedCount;

    public int getStackedCount() {
        return stackedCount;
    }

    public void setStackedCount(int stackedCount) {
        this.stackedCount = stackedCount;
    }
}
