/*
 * Maps the open-camera, close-camera and camera-state notification commands to the payload type
 * each one carries: a ComResponse for open and close, a NotifyProto.CameraState for the
 * notification.
 */
package com.belrorel.dwarflab.data.websocket.camera

import com.belrorel.dwarflab.data.bean.ws.WsCmd
import com.belrorel.dwarflab.data.websocket.WsResponseHandle
import com.belrorel.dwarflab.proto.BaseProto
import com.belrorel.dwarflab.proto.NotifyProto

/**
 * Keeps the whole WsCmd while passing only its cmd code up to CmdResponse.
 */
sealed class CameraStateWsResponse<T>(val wsCmd: WsCmd) :
    WsResponseHandle.CmdResponse<T>(wsCmd.cmd) {

    /**
     * 打开相机
     */
    object OpenCamera : CameraStateWsResponse<BaseProto.ComResponse>(
        WsCmd.CMD_CAMERA_TELE_OPEN_CAMERA
    )

    /**
     * 关闭相机
     */
    object CloseCamera : CameraStateWsResponse<BaseProto.ComResponse>(
        WsCmd.CMD_CAMERA_TELE_CLOSE_CAMERA
    )

    /**
     * 通知相机状态
     */
    object NotifyCameraState :
        CameraStateWsResponse<NotifyProto.CameraState>(WsCmd.CMD_NOTIFY_CAMERA_STATE)

}
