/*
 * Response message adding one integer progress field to CameraResponse, which reads 0 until set.
 */
package com.belrorel.dwarflab.websocket.models.response;

public class DarkInfoResp extends CameraResponse {
    int progress;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
