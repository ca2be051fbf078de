/*
 * Camera request with no fields of its own; only the interface id 10032 is set.
 */
package com.belrorel.dwarflab.websocket.models.request;

import com.belrorel.dwarflab.websocket.models.base.CameraRequest;

// 这个接口的作用是往算法库设置对应的参数,基于算法库的默认参数
public class NFOTrackerInit extends CameraRequest {

    public NFOTrackerInit() {
        interfaceId = 10032;
    }

}
