/*
 * Base for camera-specific responses: it adds a camera id to the inherited response fields, and
 * the camera responses in this package extend it to report per-camera data.
 */
package com.belrorel.dwarflab.websocket.models.response;

import com.belrorel.dwarflab.websocket.models.base.BaseResponse;

public class CameraResponse extends BaseResponse {
    // camId将以int形式返回，0为广角摄像头（主摄像头），1为望远摄像头（副摄像头）
    int camId;

    public int getCamId() {
        return camId;
    }

    public void setCamId(int camId) {
        this.camId = camId;
    }

    @Override
    public String toString() {
        // Prints interfaceId and code from the base class next to camId, so fields added by a
        // subclass are left out unless that subclass overrides this.
        return "CameraResponse{" +
                "interfaceId=" + interfaceId +
                ", camId=" + camId +
                ", code=" + code +
                '}';
    }
}
